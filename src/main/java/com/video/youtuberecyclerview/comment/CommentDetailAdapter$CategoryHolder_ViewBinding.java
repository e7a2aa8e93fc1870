/*
 * Binds the single category-title view of a category row to its holder field and clears it on
 * unbind. The lookup fails if the id is absent or the view is not a TextView. A second unbind
 * throws because the holder reference is already null.
 */
package com.video.youtuberecyclerview.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.youtuberecyclerview.R;

public class CommentDetailAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private CommentDetailAdapter.CategoryHolder target;

  @UiThread
  public CommentDetailAdapter$CategoryHolder_ViewBinding(CommentDetailAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.tv_comment_category = Utils.findRequiredViewAsType(source, R.id.tv_comment_category, "field 'tv_comment_category'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailAdapter.CategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_comment_category = null;
  }
}
