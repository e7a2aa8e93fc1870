/*
 * Binds a three-photo news row of HomeListAdapter and nulls all nine fields in unbind. It has text
 * views for title, time, source and likes, three photo views, a dislike button and a head image.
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

public class HomeListAdapter$ThreeSmallViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, after which a second unbind throws.
   */
  private HomeListAdapter.ThreeSmallViewHolder target;

  @UiThread
  public HomeListAdapter$ThreeSmallViewHolder_ViewBinding(HomeListAdapter.ThreeSmallViewHolder target, View source) {
    this.target = target;

    // Each required lookup casts the view it finds. A view of another class in the layout makes
    // the cast fail at bind time rather than later in the adapter.
    target.news_title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'news_title'", TextView.class);
    target.news_time = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'news_time'", TextView.class);
    target.news_from = Utils.findRequiredViewAsType(source, R.id.news_from, "field 'news_from'", TextView.class);
    target.news_like = Utils.findRequiredViewAsType(source, R.id.news_like, "field 'news_like'", TextView.class);
    // Three numbered photo ids, news_photo1 to news_photo3, are required here. The first two also
    // appear in the two-photo row, and all three appear in the four- and five-photo rows.
    target.news_photo1 = Utils.findRequiredViewAsType(source, R.id.news_photo1, "field 'news_photo1'", ImageView.class);
    target.news_photo2 = Utils.findRequiredViewAsType(source, R.id.news_photo2, "field 'news_photo2'", ImageView.class);
    target.news_photo3 = Utils.findRequiredViewAsType(source, R.id.news_photo3, "field 'news_photo3'", ImageView.class);
    target.dislike_btn = Utils.findRequiredViewAsType(source, R.id.dislike_btn, "field 'dislike_btn'", ImageView.class);
    target.news_head = Utils.findRequiredViewAsType(source, R.id.news_head, "field 'news_head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapter.ThreeSmallViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_title = null;
    target.news_time = null;
    target.news_from = null;
    target.news_like = null;
    target.news_photo1 = null;
    target.news_photo2 = null;
    target.news_photo3 = null;
    target.dislike_btn = null;
    target.news_head = null;
  }
}
