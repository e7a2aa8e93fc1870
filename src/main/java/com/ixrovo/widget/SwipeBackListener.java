package com.ixrovo.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches a view's touches for a swipe to the right (a quarter of the screen and more across than
 * down) and reports it as onSwipeBack. The view keeps handling every touch itself.
 */
public abstract class SwipeBackListener implements View.OnTouchListener {
    private final int minDistance;
    private float downX, downY;

    public SwipeBackListener(Activity activity) {
        minDistance = activity.getResources().getDisplayMetrics().widthPixels / 4;
    }

    public abstract void onSwipeBack();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (dx > minDistance && dx > 2 * Math.abs(event.getY() - downY)) {
                    onSwipeBack();
                }
                break;
        }
        return false;
    }
}
