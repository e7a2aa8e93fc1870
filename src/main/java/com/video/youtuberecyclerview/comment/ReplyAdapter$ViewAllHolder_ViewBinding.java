/*
 * Wires ReplyAdapter.ViewAllHolder's tv_view_all to the TextView with id tv_view_all when
 * constructed, and nulls that field again on unbind. ButterKnife's findRequiredViewAsType throws
 * if the view is missing or of another type.
 */
package com.video.youtuberecyclerview.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.youtuberecyclerview.R;

public class ReplyAdapter$ViewAllHolder_ViewBinding implements Unbinder {
  private ReplyAdapter.ViewAllHolder target;

  @UiThread
  public ReplyAdapter$ViewAllHolder_ViewBinding(ReplyAdapter.ViewAllHolder target, View source) {
    this.target = target;

    target.tv_view_all = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tv_view_all'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAdapter.ViewAllHolder target = this.target;
    // Only the first unbind succeeds, because it sets target to null and any later call lands
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_view_all = null;
  }
}
