/*
 * Binds a single-photo news row of HomeListAdapter and clears all seven fields in unbind. The
 * fields are the title, time, source, like count, one photo, dislike button and head image.
 */
package com.ixrovo.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovo.R;

public class HomeListAdapter$OneViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until unbind; null means the binding is already cleared.
   */
  private HomeListAdapter.OneViewHolder target;

  @UiThread
  public HomeListAdapter$OneViewHolder_ViewBinding(HomeListAdapter.OneViewHolder target, View source) {
    this.target = target;

    target.news_title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'news_title'", TextView.class);
    target.news_time = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'news_time'", TextView.class);
    target.news_from = Utils.findRequiredViewAsType(source, R.id.news_from, "field 'news_from'", TextView.class);
    target.news_like = Utils.findRequiredViewAsType(source, R.id.news_like, "field 'news_like'", TextView.class);
    // Unlike the multi-photo rows, the photo id here is news_photo with no number, so the row
    // layout must carry that id rather than the numbered ones.
    target.news_photo = Utils.findRequiredViewAsType(source, R.id.news_photo, "field 'news_photo'", ImageView.class);
    // dislike_btn and news_head are looked up by each of the news row holders, so these two ids
    // are shared across their layouts.
    target.dislike_btn = Utils.findRequiredViewAsType(source, R.id.dislike_btn, "field 'dislike_btn'", ImageView.class);
    target.news_head = Utils.findRequiredViewAsType(source, R.id.news_head, "field 'news_head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapter.OneViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_title = null;
    target.news_time = null;
    target.news_from = null;
    target.news_like = null;
    target.news_photo = null;
    target.dislike_btn = null;
    target.news_head = null;
  }
}
