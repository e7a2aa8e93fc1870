/*
 * Binds MainActivity's tab container and main container fields to views found by id under the
 * given root, and nulls them again on unbind.
 */
package com.ixrovo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view throws at bind time, and the message names the field.
    target.mTabContainer = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'mTabContainer'", RelativeLayout.class);
    target.mMainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabContainer = null;
    target.mMainContainer = null;
  }
}
