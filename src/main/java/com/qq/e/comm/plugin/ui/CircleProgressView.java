/*
 * Draws a ring-shaped progress indicator. A full circle is stroked in a decoded color, and a white
 * arc is laid over it clockwise from the top, with a sweep that grows with progress. setProgress
 * stores a clamped value and schedules a redraw, and onDraw turns that value and the measured size
 * into the circle and arc.
 */
package com.qq.e.comm.plugin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil;

public class CircleProgressView extends View {
    
    private Paint progressPaint;
    private Paint trackPaint; // 用于画外层进度
    private RectF arcRect;
    /**
     * Stroke width in pixels: 4dp converted for the screen density. It is also the inset used for
     * the circle radius and the arc bounds.
     */
    private int strokeWidth = DensityUtil.dpToPx(getContext().getApplicationContext(), 4);
    private int progress;
    private int maxProgress = 100;
    
    public CircleProgressView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initPaints();
    }
    
    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{42914,129,225,145,225,150,225,151})));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.WHITE);
        trackPaint.setStrokeWidth(strokeWidth);
        
        arcRect = new RectF();
    }
    
    /**
     * Clamps to 0..100 whatever maxProgress holds, so 150 stores 100 and -5 stores 0.
     * postInvalidate lets this be called from a thread other than the UI thread.
     */
    public void setProgress(int progress) {
        if (progress <= 0) {
            progress = 0;
            this.progress = progress;
        } else if (progress >= 100) {
            this.progress = 100;
        } else {
            this.progress = progress;
        }
        postInvalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        // The radius w/2 - strokeWidth is taken from the width only, so the ring stays round only
        // in a square view. The stroke is centered on the path, so half of it stays inside the
        // bounds.
        canvas.drawCircle(w/2, h/2, w/2 - strokeWidth, progressPaint);
        if (progress > 0) {
            arcRect.left = arcRect.top = strokeWidth;
            arcRect.right = arcRect.bottom = w - strokeWidth;
            // Progress 25 out of 100 gives 0.25 * 360 = 90 degrees, a quarter ring that starts at
            // -90 degrees, the top of the circle.
            float sweep = (float) progress / maxProgress * 360f;
            canvas.drawArc(arcRect, -90, sweep, false, trackPaint);
        }
    }

}
