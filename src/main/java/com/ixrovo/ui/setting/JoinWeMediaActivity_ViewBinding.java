/*
 * Binds JoinWeMediaActivity's form and clears all ten fields in unbind. The form has a back icon
 * and title in the bar, five text inputs (Facebook, name, WhatsApp, email and Instagram), the send
 * text, and the privacy checkbox with its text.
 */
package com.ixrovo.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovo.R;

public class JoinWeMediaActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private JoinWeMediaActivity target;

  @UiThread
  public JoinWeMediaActivity_ViewBinding(JoinWeMediaActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // Five input fields are bound as EditText, so et_facebook, et_name, et_whatsapp, et_email and
    // et_instagram must be editable text views in the layout.
    target.mFacebook = Utils.findRequiredViewAsType(source, R.id.et_facebook, "field 'mFacebook'", EditText.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mName'", EditText.class);
    target.mWhatsapp = Utils.findRequiredViewAsType(source, R.id.et_whatsapp, "field 'mWhatsapp'", EditText.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEmail'", EditText.class);
    target.mInstagram = Utils.findRequiredViewAsType(source, R.id.et_instagram, "field 'mInstagram'", EditText.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'mSend'", TextView.class);
    // cb_privacy and tv_privacy are the same ids LangActivity's binding uses, bound there to
    // fields of the same names.
    target.mCheckboxPrivacy = Utils.findRequiredViewAsType(source, R.id.cb_privacy, "field 'mCheckboxPrivacy'", CheckBox.class);
    target.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinWeMediaActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.mTitle = null;
    target.mFacebook = null;
    target.mName = null;
    target.mWhatsapp = null;
    target.mEmail = null;
    target.mInstagram = null;
    target.mSend = null;
    target.mCheckboxPrivacy = null;
    target.mPrivacy = null;
  }
}
