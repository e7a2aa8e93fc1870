/*
 * Each show() builds a fresh TextView from the values last given to setText and puts it in a
 * PopupWindow near the anchor. It then runs an 800 ms rise-and-fade on it and dismisses the popup
 * when the animation ends. Calls may overlap, since every call owns its own popup.
 */
package com.lanlevio.common.widget.comment;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short text (such as "+1") that floats up from a view and fades away.
 */
public class FloatingTextAnimator {
    private final Activity activity;
    /**
     * Until setText is called, the text is empty and the colour and size are 0; a colour of 0 is
     * fully transparent.
     */
    private String text = "";
    private int color;
    private int textSize;

    public FloatingTextAnimator(Activity activity) {
        this.activity = activity;
    }

    /** The text, its colour and its size in sp. */
    public void setText(String text, int color, int textSize) {
        this.text = text;
        this.color = color;
        this.textSize = textSize;
    }

    public void show(View anchor) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        final PopupWindow popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A drop-down sits below the anchor, so shifting it up by twice the anchor's height puts
        // it one anchor height above the anchor's top: for example, height 48 places it 48 px
        // above.
        popup.showAsDropDown(anchor, 0, -2 * anchor.getHeight());

        AnimationSet animation = new AnimationSet(true);
        // The text rises by one anchor height while its alpha goes from 1 to 0, both over the same
        // 800 ms with one shared interpolator.
        animation.addAnimation(new TranslateAnimation(0, 0, 0, -anchor.getHeight()));
        animation.addAnimation(new AlphaAnimation(1f, 0f));
        animation.setDuration(800);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popup.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(animation);
    }
}
