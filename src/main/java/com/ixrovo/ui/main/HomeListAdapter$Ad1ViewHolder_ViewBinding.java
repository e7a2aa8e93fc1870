/*
 * Binds the close icon and ad view of an ad row in HomeListAdapter through the ids ad_close and
 * item_mob1, and clears them in unbind. The big ad row uses the same pair of ids.
 */
package com.ixrovo.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovo.R;
import com.solvivo.admob.mkitmoblib.MobViewOne;

public class HomeListAdapter$Ad1ViewHolder_ViewBinding implements Unbinder {
  private HomeListAdapter.Ad1ViewHolder target;

  @UiThread
  public HomeListAdapter$Ad1ViewHolder_ViewBinding(HomeListAdapter.Ad1ViewHolder target, View source) {
    this.target = target;

    target.ad_close = Utils.findRequiredViewAsType(source, R.id.ad_close, "field 'ad_close'", ImageView.class);
    target.mobViewOne = Utils.findRequiredViewAsType(source, R.id.item_mob1, "field 'mobViewOne'", MobViewOne.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapter.Ad1ViewHolder target = this.target;
    // Guards against unbinding twice. The target is nulled first, so the holder's fields are
    // cleared through the local copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ad_close = null;
    target.mobViewOne = null;
  }
}
