package com.lanlevio.common.widget.comment;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanlevio.common.R;

/**
 * A text cut to its maximum lines with a "read more" link that shows the whole text.
 */
public class ExpandableTextView extends TextView {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows content as laid out at width: whole when it fits the maximum lines, else cut. */
    public void setContent(final CharSequence content, int width) {
        StaticLayout layout = new StaticLayout(content, getPaint(), Math.max(width, 1), Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, false);
        if (layout.getLineCount() <= getMaxLines()) {
            setText(content);
            return;
        }
        String more = getContext().getString(R.string.read_more);
        int end = Math.max(0, layout.getLineEnd(getMaxLines() - 1) - more.length() - 4);
        SpannableString link = new SpannableString(more);
        link.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                setMaxLines(Integer.MAX_VALUE);
                setText(content);
            }
        }, 0, more.length(), 0);
        setText(new SpannableStringBuilder(content, 0, end).append("... ").append(link));
    }
}
