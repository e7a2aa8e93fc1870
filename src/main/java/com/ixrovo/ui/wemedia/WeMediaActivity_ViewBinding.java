/*
 * Binds the back icon and the list of WeMediaActivity's screen and nulls both in unbind.
 */
package com.ixrovo.ui.wemedia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovo.R;

public class WeMediaActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound.
   */
  private WeMediaActivity target;

  @UiThread
  public WeMediaActivity_ViewBinding(WeMediaActivity target, View source) {
    this.target = target;

    target.wemedia_back = Utils.findRequiredViewAsType(source, R.id.wemedia_back, "field 'wemedia_back'", ImageView.class);
    // The list must be a RecyclerView with the id wemedialist. The id is required, so a layout
    // without it fails at bind time.
    target.wemedialist = Utils.findRequiredViewAsType(source, R.id.wemedialist, "field 'wemedialist'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeMediaActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wemedia_back = null;
    target.wemedialist = null;
  }
}
