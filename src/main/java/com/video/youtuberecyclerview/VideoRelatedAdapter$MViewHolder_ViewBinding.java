/*
 * Binds the views of one related-video row to the holder's fields and releases them again. The
 * constructor looks up six views by id in the row and stores them on the holder. unbind nulls the
 * same six fields and drops the holder, so it works only once per binding.
 */
package com.video.youtuberecyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoRelatedAdapter$MViewHolder_ViewBinding implements Unbinder {
    private VideoRelatedAdapter.MViewHolder target;

    @UiThread
    public VideoRelatedAdapter$MViewHolder_ViewBinding(VideoRelatedAdapter.MViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // the view has another type; the quoted text is used only in that message.
        target.iv_thub = Utils.findRequiredViewAsType(source, R.id.iv_thub, "field 'iv_thub'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // The duration field is filled from tv_duration_related, not from an id matching its name.
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration_related, "field 'tv_duration'", TextView.class);
        target.tv_domain = Utils.findRequiredViewAsType(source, R.id.tv_domain, "field 'tv_domain'", TextView.class);
        target.tv_views = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tv_views'", TextView.class);
        target.ll_root = Utils.findRequiredView(source, R.id.ll_root, "field 'll_root'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoRelatedAdapter.MViewHolder target = this.target;
        // A second unbind call ends here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_thub = null;
        target.tv_title = null;
        target.tv_duration = null;
        target.tv_domain = null;
        target.tv_views = null;
        target.ll_root = null;
    }
}
