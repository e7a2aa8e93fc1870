/*
 * Adds nothing to SwipeRefreshLayout: its two constructors only pass the context, and the
 * attributes when inflated from XML, to the parent.
 */
package com.lanlevio.common.widget.comment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the feeds.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    public MultiSwipeRefreshLayout(Context context) {
        super(context);
    }

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
