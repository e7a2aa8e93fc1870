/*
 * Looks up each view of one comment row under the given source view and stores it in the matching
 * field of the holder, then clears those fields again on unbind. Each lookup uses the view's
 * resource id and the field's class, and fails if the id is missing or the view has another type.
 * unbind is meant to be called once: it drops the stored holder first and throws if it finds it
 * already gone.
 */
package com.video.youtuberecyclerview.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlevio.common.widget.comment.ExpandableTextView;
import com.video.youtuberecyclerview.R;

public class CommentDetailAdapter$AllCommentsHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as already released.
   */
  private CommentDetailAdapter.AllCommentsHolder target;

  @UiThread
  public CommentDetailAdapter$AllCommentsHolder_ViewBinding(CommentDetailAdapter.AllCommentsHolder target,
      View source) {
    this.target = target;

    // The string names the field in the error raised when the id is absent or the view's class
    // does not match.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ExpandableTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.replies_view = Utils.findRequiredViewAsType(source, R.id.replies_view, "field 'replies_view'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailAdapter.AllCommentsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes a second call fail at the check
    // above.
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_like_count = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_reply = null;
    target.tv_delete = null;
    target.replies_view = null;
  }
}
