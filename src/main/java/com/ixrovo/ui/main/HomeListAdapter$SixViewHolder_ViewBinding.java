/*
 * Connects a SixViewHolder to the views of its inflated row. The constructor looks up all twelve
 * annotated fields by id in source and stores them in the holder, and unbind sets every one of
 * them back to null. Utils.findRequiredViewAsType throws when an id is missing or the view has a
 * different class, so the row layout must contain each id below with the matching widget type. One
 * binding serves one holder, and unbind may run only once.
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

public class HomeListAdapter$SixViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind sets it to null, and that is how a second
   * unbind is detected.
   */
  private HomeListAdapter.SixViewHolder target;

  @UiThread
  public HomeListAdapter$SixViewHolder_ViewBinding(HomeListAdapter.SixViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description goes into the library's error message if the lookup fails, so
    // the message names the holder field rather than only the id.
    target.news_title = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'news_title'", TextView.class);
    target.news_from = Utils.findRequiredViewAsType(source, R.id.news_from, "field 'news_from'", TextView.class);
    target.news_like = Utils.findRequiredViewAsType(source, R.id.news_like, "field 'news_like'", TextView.class);
    target.news_time = Utils.findRequiredViewAsType(source, R.id.news_time, "field 'news_time'", TextView.class);
    target.news_photo1 = Utils.findRequiredViewAsType(source, R.id.news_photo1, "field 'news_photo1'", ImageView.class);
    target.news_photo2 = Utils.findRequiredViewAsType(source, R.id.news_photo2, "field 'news_photo2'", ImageView.class);
    target.news_photo3 = Utils.findRequiredViewAsType(source, R.id.news_photo3, "field 'news_photo3'", ImageView.class);
    target.news_photo4 = Utils.findRequiredViewAsType(source, R.id.news_photo4, "field 'news_photo4'", ImageView.class);
    target.news_photo5 = Utils.findRequiredViewAsType(source, R.id.news_photo5, "field 'news_photo5'", ImageView.class);
    target.news_photo6 = Utils.findRequiredViewAsType(source, R.id.news_photo6, "field 'news_photo6'", ImageView.class);
    target.dislike_btn = Utils.findRequiredViewAsType(source, R.id.dislike_btn, "field 'dislike_btn'", ImageView.class);
    target.news_head = Utils.findRequiredViewAsType(source, R.id.news_head, "field 'news_head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeListAdapter.SixViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw at the check above instead of
    // touching the holder again.
    this.target = null;

    target.news_title = null;
    target.news_from = null;
    target.news_like = null;
    target.news_time = null;
    target.news_photo1 = null;
    target.news_photo2 = null;
    target.news_photo3 = null;
    target.news_photo4 = null;
    target.news_photo5 = null;
    target.news_photo6 = null;
    target.dislike_btn = null;
    target.news_head = null;
  }
}
