/*
 * Binds the eight child views of one comment row to the fields of a CommentListHolder and later
 * releases them. The constructor looks up each view under the row's root by resource id and
 * assigns it to the matching holder field. unbind reverses this by nulling every field. The holder
 * reference is the only state, and it also marks whether the bindings are still live.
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

public class CommentListAdapter$CommentListHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value means the bindings were already
     * cleared.
     */
    private CommentListAdapter.CommentListHolder holder;

    /**
     * Each lookup throws if the id is absent from the row layout or the view is not of the
     * requested class, and the quoted field name appears in that error message.
     */
    @UiThread
    public CommentListAdapter$CommentListHolder_ViewBinding(CommentListAdapter.CommentListHolder target, View source) {
        this.holder = target;
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", ExpandableTextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_reply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tv_reply'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        target.replies_view = Utils.findRequiredViewAsType(source, R.id.replies_view, "field 'replies_view'", RecyclerView.class);
    }

    /**
     * Must be called at most once; a second call finds the holder null and throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        CommentListAdapter.CommentListHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the holder first is what makes any later unbind call take the throwing
            // branch.
            this.holder = null;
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
}
