/*
 * Binds the report screen's back icon, title, submit text and reason group to the activity's
 * fields. unbind clears those four fields and works once, because a second call finds target
 * already null and throws.
 */
package com.video.youtuberecyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoReportActivity_ViewBinding implements Unbinder {
    private VideoReportActivity target;

    @UiThread
    public VideoReportActivity_ViewBinding(VideoReportActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing or the view
        // has another type.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
        target.mReportGroup = Utils.findRequiredViewAsType(source, R.id.rg_report, "field 'mReportGroup'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoReportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call stops at the check above.
        this.target = null;

        target.mBack = null;
        target.mTitle = null;
        target.mSubmit = null;
        target.mReportGroup = null;
    }
}
