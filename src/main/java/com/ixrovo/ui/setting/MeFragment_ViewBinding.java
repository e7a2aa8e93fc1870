/*
 * Looks up the settings fragment's views by id in a given root view, stores them in the fragment's
 * fields, and clears those fields again on unbind. The constructor and unbind cover the same
 * thirteen fields, so a field added to one must be added to the other.
 */
package com.ixrovo.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovo.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null means the bindings are already cleared.
   */
  private MeFragment fragment;

  @UiThread
  public MeFragment_ViewBinding(MeFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws instead of returning null when source has no view with that id, and the
    // quoted field name goes into the error message, so a layout lacking any of these ids fails at
    // binding time.
    fragment.mWeMedia = Utils.findRequiredViewAsType(source, R.id.setting_we_media, "field 'mWeMedia'", RelativeLayout.class);
    fragment.mJoinWeMedia = Utils.findRequiredViewAsType(source, R.id.setting_join_media, "field 'mJoinWeMedia'", RelativeLayout.class);
    fragment.mSelectLang = Utils.findRequiredViewAsType(source, R.id.setting_lang, "field 'mSelectLang'", RelativeLayout.class);
    fragment.mClearCache = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'mClearCache'", RelativeLayout.class);
    fragment.mSettingPush = Utils.findRequiredViewAsType(source, R.id.setting_push, "field 'mSettingPush'", RelativeLayout.class);
    fragment.mCheckVersion = Utils.findRequiredViewAsType(source, R.id.setting_check_version, "field 'mCheckVersion'", RelativeLayout.class);
    fragment.mPush = Utils.findRequiredViewAsType(source, R.id.toggle_push, "field 'mPush'", ToggleButton.class);
    fragment.mPushHint = Utils.findRequiredViewAsType(source, R.id.push_hint, "field 'mPushHint'", TextView.class);
    fragment.mTxtLang = Utils.findRequiredViewAsType(source, R.id.tv_lang, "field 'mTxtLang'", TextView.class);
    fragment.mTxtCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'mTxtCache'", TextView.class);
    fragment.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
    fragment.mPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
    // The update dot is bound as a plain View, with no type check.
    fragment.mUpdateDot = Utils.findRequiredView(source, R.id.view_update_dot, "field 'mUpdateDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment fragment = this.fragment;
    // A second call to unbind throws here, because the first one set this.fragment to null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulling the fields drops the fragment's references to the views, so they are no longer held
    // through the fragment after unbind.
    fragment.mWeMedia = null;
    fragment.mJoinWeMedia = null;
    fragment.mSelectLang = null;
    fragment.mClearCache = null;
    fragment.mSettingPush = null;
    fragment.mCheckVersion = null;
    fragment.mPush = null;
    fragment.mPushHint = null;
    fragment.mTxtLang = null;
    fragment.mTxtCache = null;
    fragment.mVersion = null;
    fragment.mPrivacy = null;
    fragment.mUpdateDot = null;
  }
}
