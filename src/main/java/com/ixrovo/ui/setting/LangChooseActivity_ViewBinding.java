/*
 * Binds LangChooseActivity's bar and its language choice, and clears the eight fields in unbind.
 * The bar holds back, title and done; the choice is a radio group plus four buttons.
 */
package com.ixrovo.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovo.R;

public class LangChooseActivity_ViewBinding implements Unbinder {
  private LangChooseActivity target;

  @UiThread
  public LangChooseActivity_ViewBinding(LangChooseActivity target, View source) {
    this.target = target;

    // iv_back and tv_title are the same ids bound by JoinWeMediaActivity, to fields of the same
    // names.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mDone'", TextView.class);
    // The four language buttons use the ids rb_hi, rb_mr, rb_ta and rb_en, as on LangActivity's
    // screen. Here the group is bound after them, which is harmless because each lookup stands
    // alone.
    target.mLangHI = Utils.findRequiredViewAsType(source, R.id.rb_hi, "field 'mLangHI'", RadioButton.class);
    target.mLangMR = Utils.findRequiredViewAsType(source, R.id.rb_mr, "field 'mLangMR'", RadioButton.class);
    target.mLangTA = Utils.findRequiredViewAsType(source, R.id.rb_ta, "field 'mLangTA'", RadioButton.class);
    target.mLangEN = Utils.findRequiredViewAsType(source, R.id.rb_en, "field 'mLangEN'", RadioButton.class);
    target.mLangGroup = Utils.findRequiredViewAsType(source, R.id.rg_lang, "field 'mLangGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LangChooseActivity target = this.target;
    // Throws when unbind runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mDone = null;
    target.mLangHI = null;
    target.mLangMR = null;
    target.mLangTA = null;
    target.mLangEN = null;
    target.mLangGroup = null;
  }
}
