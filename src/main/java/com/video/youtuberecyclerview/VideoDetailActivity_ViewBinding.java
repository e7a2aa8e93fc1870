/*
 * Links the views of a video detail layout to the matching fields of VideoDetailActivity, and
 * later releases them. The constructor looks up each view by id in the source view and checks its
 * type. ButterKnife throws if a view is missing or has the wrong type. unbind sets every field
 * back to null and may run only once.
 */
package com.video.youtuberecyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in; setting it to null marks the binding as cleared.
     */
    private VideoDetailActivity target;

    @UiThread
    public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.layout_root = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layout_root'", LinearLayout.class);
        // Some field names differ from their ids: tv_title uses tv_detail_title, img_like uses
        // iv_like, layLike uses lay_like and scrollView uses sv_content.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tv_title'", TextView.class);
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.rc_relative_view = Utils.findRequiredViewAsType(source, R.id.rc_relative_view, "field 'rc_relative_view'", RecyclerView.class);
        target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
        target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_report, "field 'tv_report'", TextView.class);
        target.tv_like_count = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'tv_like_count'", TextView.class);
        target.img_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'img_like'", ImageView.class);
        target.layLike = Utils.findRequiredViewAsType(source, R.id.lay_like, "field 'layLike'", FrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'scrollView'", NestedScrollView.class);
        target.comments_view = Utils.findRequiredViewAsType(source, R.id.comments_view, "field 'comments_view'", RecyclerView.class);
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        target.ll_comments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'll_comments'", LinearLayout.class);
        target.ll_comments_title = Utils.findRequiredViewAsType(source, R.id.ll_comments_title, "field 'll_comments_title'", LinearLayout.class);
        // This lookup has no type check, so the field takes the view as a plain View.
        target.view_title_divide = Utils.findRequiredView(source, R.id.view_title_divide, "field 'view_title_divide'");
        target.ll_comments_empty = Utils.findRequiredViewAsType(source, R.id.ll_comments_empty, "field 'll_comments_empty'", LinearLayout.class);
        target.ll_comments_no_more = Utils.findRequiredViewAsType(source, R.id.ll_comments_no_more, "field 'll_comments_no_more'", LinearLayout.class);
        target.rl_video = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
        target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
        target.lay_comment_post = Utils.findRequiredViewAsType(source, R.id.lay_comment_post, "field 'lay_comment_post'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDetailActivity target = this.target;
        // A second call finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later call fails at the
        // check above.
        this.target = null;

        // Nulling every field means the activity no longer refers to the old view tree after
        // unbinding.
        target.iv_back = null;
        target.layout_root = null;
        target.tv_title = null;
        target.tv_duration = null;
        target.rc_relative_view = null;
        target.play = null;
        target.tv_report = null;
        target.tv_like_count = null;
        target.img_like = null;
        target.layLike = null;
        target.scrollView = null;
        target.comments_view = null;
        target.et_comment = null;
        target.ll_comments = null;
        target.ll_comments_title = null;
        target.view_title_divide = null;
        target.ll_comments_empty = null;
        target.ll_comments_no_more = null;
        target.rl_video = null;
        target.tv_comment_count = null;
        target.lay_comment_post = null;
    }
}
