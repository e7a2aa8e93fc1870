/*
 * Ties one feed row holder to its views. The constructor looks up each news view in the row's
 * layout by id, with the class it expects, and stores it in the holder's field. unbind clears
 * those fields again. A lookup that finds no view with the id, or a view of another class, fails
 * in the constructor, so the layout and the holder must agree on every id.
 */
package com.ixrovo.ui.wemedia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrovo.R;

public class WeMediaMainAdapter$ItemHolder1_ViewBinding implements Unbinder {
  private WeMediaMainAdapter.ItemHolder1 target;

  @UiThread
  public WeMediaMainAdapter$ItemHolder1_ViewBinding(WeMediaMainAdapter.ItemHolder1 target, View source) {
    this.target = target;

    target.news_parent = Utils.findRequiredViewAsType(source, R.id.news_parent, "field 'news_parent'", RelativeLayout.class);
    target.news_img = Utils.findRequiredViewAsType(source, R.id.news_img, "field 'news_img'", ImageView.class);
    target.news_title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'news_title'", TextView.class);
    target.news_time = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'news_time'", TextView.class);
    target.news_views = Utils.findRequiredViewAsType(source, R.id.news_views, "field 'news_views'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeMediaMainAdapter.ItemHolder1 target = this.target;
    // A second unbind throws instead of passing quietly, because the first one already set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.news_parent = null;
    target.news_img = null;
    target.news_title = null;
    target.news_time = null;
    target.news_views = null;
  }
}
