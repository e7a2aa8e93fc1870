/*
 * Wires the three views of EntranceActivity's layout into its fields and clears them again. The
 * constructor must run once the layout is in place, and unbind ends the binding.
 */
package com.ixrovo.ui.entrance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovo.R;
import com.solvivo.admob.mkitmoblib.SplashMobView;

public class EntranceActivity_ViewBinding implements Unbinder {
  private EntranceActivity target;

  @UiThread
  public EntranceActivity_ViewBinding(EntranceActivity target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given type. A missing view fails
    // here, and the message carries the quoted field name.
    target.skip_text = Utils.findRequiredViewAsType(source, R.id.skip_text, "field 'skip_text'", TextView.class);
    target.splashMobView = Utils.findRequiredViewAsType(source, R.id.mobview, "field 'splashMobView'", SplashMobView.class);
    target.ad_text = Utils.findRequiredViewAsType(source, R.id.ad_text, "field 'ad_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skip_text = null;
    target.splashMobView = null;
    target.ad_text = null;
  }
}
