/*
 * Binds WeMediaDetailActivity's top bar, back icon, name text, item list and the subscribe and
 * unsubscribe texts, and clears all six in unbind.
 */
package com.ixrovo.ui.wemedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovo.R;

public class WeMediaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind so the guard catches a second call.
   */
  private WeMediaDetailActivity target;

  @UiThread
  public WeMediaDetailActivity_ViewBinding(WeMediaDetailActivity target, View source) {
    this.target = target;

    target.subname = Utils.findRequiredViewAsType(source, R.id.subname, "field 'subname'", TextView.class);
    // topbar is a RelativeLayout, so the cast fails if the layout uses another container for that
    // id.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", RelativeLayout.class);
    target.wemediadetaillist = Utils.findRequiredViewAsType(source, R.id.wemediadetaillist, "field 'wemediadetaillist'", RecyclerView.class);
    target.wemediamain_back = Utils.findRequiredViewAsType(source, R.id.wemediamain_back, "field 'wemediamain_back'", ImageView.class);
    // The fields sub and unsub take the ids subbutton and unsubbutton. The channel list rows use
    // the same ids for their fields of the same names.
    target.sub = Utils.findRequiredViewAsType(source, R.id.subbutton, "field 'sub'", TextView.class);
    target.unsub = Utils.findRequiredViewAsType(source, R.id.unsubbutton, "field 'unsub'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeMediaDetailActivity target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subname = null;
    target.topbar = null;
    target.wemediadetaillist = null;
    target.wemediamain_back = null;
    target.sub = null;
    target.unsub = null;
  }
}
