/*
 * Fills nine view fields of LangActivity from its layout and empties them again in unbind. They
 * are the language radio group and its four buttons, the privacy text and checkbox, the start text
 * and the hint.
 */
package com.ixrovo.ui.lang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovo.R;

public class LangActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private LangActivity target;

  @UiThread
  public LangActivity_ViewBinding(LangActivity target, View source) {
    this.target = target;

    // The group and its four buttons are bound separately, so code can read the group's checked id
    // or set a button directly. Every lookup throws if its id is absent.
    target.mLangGroup = Utils.findRequiredViewAsType(source, R.id.rg_lang, "field 'mLangGroup'", RadioGroup.class);
    target.mLangHI = Utils.findRequiredViewAsType(source, R.id.rb_hi, "field 'mLangHI'", RadioButton.class);
    target.mLangMR = Utils.findRequiredViewAsType(source, R.id.rb_mr, "field 'mLangMR'", RadioButton.class);
    target.mLangTA = Utils.findRequiredViewAsType(source, R.id.rb_ta, "field 'mLangTA'", RadioButton.class);
    target.mLangEN = Utils.findRequiredViewAsType(source, R.id.rb_en, "field 'mLangEN'", RadioButton.class);
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
    target.mStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'mStart'", TextView.class);
    target.mLangHint = Utils.findRequiredViewAsType(source, R.id.tv_lang_hint, "field 'mLangHint'", TextView.class);
    target.mCheckboxPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mCheckboxPrivacy'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LangActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLangGroup = null;
    target.mLangHI = null;
    target.mLangMR = null;
    target.mLangTA = null;
    target.mLangEN = null;
    target.mPrivacy = null;
    target.mStart = null;
    target.mLangHint = null;
    target.mCheckboxPrivacy = null;
  }
}
