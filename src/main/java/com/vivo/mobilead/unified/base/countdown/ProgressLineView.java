/*
 * Draws a horizontal bar from the left edge whose length is the view width times a progress
 * fraction, and whose thickness equals the view height. setProgress stores the fraction and
 * onSizeChanged reapplies it, so progress set before layout still shows once the size is known.
 */
package com.vivo.mobilead.unified.base.countdown;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;

public class ProgressLineView extends View {
    private Paint paint;
    private int width;
    private int height;
    /**
     * Bar length in pixels, truncated; for example, a width of 200 and a progress of 0.249 give
     * 49.
     */
    private int progressWidth;
    private float progress;

    public ProgressLineView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn at zero progress or before the width is known.
        if (progressWidth <= 0) {
            return;
        }
        // A line at half height with a stroke width equal to the height fills the view vertically.
        canvas.drawLine(0, height / 2, progressWidth, height / 2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        paint.setStrokeWidth(h);
        // Recomputed here because a setProgress call made before the first layout used a width of
        // 0.
        progressWidth = (int) (width * progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        this.progressWidth = (int) (width * progress);
        // invalidate schedules onDraw with the new length.
        invalidate();
    }

    public ProgressLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        paint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{3001, 154, 141, 136, 140, 255, 255, 255})));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }
}
