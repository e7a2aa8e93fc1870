/*
 * A movement method that leaves taps on clickable spans to LinkMovementMethod and reports any
 * other tap on the text through TextClickedListener. On finger-up it maps the touch point to a
 * character offset and looks for a clickable span at that offset.
 */
package com.video.youtuberecyclerview.comment.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the links of a text work as links, and tells the listener of a tap anywhere else on the text.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {
    private TextClickedListener textClickedListener;

    public void setTextClickedListener(TextClickedListener listener) {
        textClickedListener = listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Padding is subtracted and scroll added so the point is in layout coordinates and the
            // offset matches the character actually under the finger.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            if (buffer.getSpans(offset, offset, ClickableSpan.class).length == 0) {
                if (textClickedListener != null) {
                    textClickedListener.onTextClicked();
                }
                // Returning true consumes the up event even when no listener is set, so the base
                // class never handles a tap outside the links.
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    public interface TextClickedListener {
        void onTextClicked();
    }
}
