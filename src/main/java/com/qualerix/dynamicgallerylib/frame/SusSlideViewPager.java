package com.qualerix.dynamicgallerylib.frame;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The gallery's pager. A swipe past its first page (to the right) or past its last page (to the
 * left) goes to the side listener.
 */
public class SusSlideViewPager extends ViewPager {
    private final int touchSlop;
    private float downX;
    private onSideListener sideListener;

    public interface onSideListener {
        void onLeftSide();

        void onRightSide();
    }

    public SusSlideViewPager(Context context) {
        this(context, null);
    }

    public SusSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public void setOnSideListener(onSideListener listener) {
        sideListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && sideListener != null && getAdapter() != null) {
            // judged before the pager moves, on the page the swipe started from
            float dx = ev.getX() - downX;
            if (dx > touchSlop && getCurrentItem() == 0) {
                sideListener.onRightSide();
            } else if (dx < -touchSlop && getCurrentItem() == getAdapter().getCount() - 1) {
                sideListener.onLeftSide();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
