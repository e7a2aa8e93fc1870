package com.ixrovo.web.weight;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * The article page's scroll view: the web view, the channel header and the related list scroll in it.
 */
public class ScrollView4Web extends NestedScrollView {

    public ScrollView4Web(Context context) {
        super(context);
    }

    public ScrollView4Web(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
