/*
 * Draws the normal image and, while the tip is on, a red anti-aliased circle over it.
 * setTipVisibility calls invalidate() so the change appears on the next draw.
 */
package com.lanlevio.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon with a red dot at its top right corner that tells of something new (an update).
 */
public class TipImageView extends ImageView {
    private final Paint tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean tipVisible;

    public TipImageView(Context context) {
        this(context, null);
    }

    public TipImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipPaint.setColor(Color.RED);
    }

    public void setTipVisibility(boolean visible) {
        tipVisible = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipVisible) {
            // The radius is a tenth of the width, and the centre sits two radii in from the right
            // and top edges: width 100 gives radius 10 at (80, 20).
            float radius = getWidth() / 10f;
            canvas.drawCircle(getWidth() - radius * 2, radius * 2, radius, tipPaint);
        }
    }
}
