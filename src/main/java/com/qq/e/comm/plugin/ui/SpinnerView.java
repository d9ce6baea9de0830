/*
 * Shows a rotating loading ring. start posts a runnable that advances the angle by 10 degrees
 * every 20 ms and requests redraws while spinning is set. onDraw strokes a nearly full arc with a
 * sweep gradient rotated to that angle. stop clears the flag and the pending callbacks, and the
 * next draw leaves the view blank.
 */
package com.qq.e.comm.plugin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.View;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.DensityUtil;

public class SpinnerView extends View {
    private Paint paint;
    private SweepGradient sweepGradient;
    private Matrix matrix;
    private RectF arcRect;
    private boolean spinning;
    /**
     * Stroke width and arc inset in pixels, 4dp converted for the screen density.
     */
    private int inset = DensityUtil.dpToPx(getContext().getApplicationContext(), 4);
    private int rotation = 0;
    
    public SpinnerView(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        initPaints();
    }
    
    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(inset);
        matrix = new Matrix();
        arcRect = new RectF();
        
    }
    
    public void start() {
        // This guard keeps a second start from posting a second loop, which would double the
        // rotation speed.
        if (spinning) {
            return;
        }
        spinning = true;
        post(spinTask);
    }
    
    public void stop() {
        spinning = false;
        // Removing the callback ends the loop at once. The invalidate triggers a draw that returns
        // early, which clears the ring.
        removeCallbacks(spinTask);
        postInvalidate();
    }
    
    Runnable spinTask = new Runnable() {
        @Override
        public void run() {
            rotation += 10;
            // Keeps the angle within 0..350, so a full turn takes 36 steps, about 720 ms at 20 ms
            // per step.
            rotation %= 360;
            // Once spinning is false the task does not repost itself, so the loop ends.
            if (spinning) {
                postInvalidate();
                postDelayed(spinTask, 20L);
            } 
        }
    };

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (!spinning) {
            return;
        }
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (sweepGradient == null) {
            int c2 = Color.parseColor(decrypt_string.decrypt(new int[]{27873,194,167,167,162,210,162,213,162,212}));
            // Gradient runs from transparent (0) to c2 around the center. It is built once, using
            // the size measured at the first spinning draw.
            sweepGradient = new SweepGradient(w/2, h/2, new int[]{0,c2}, null);
        }
        sweepGradient.setLocalMatrix(matrix);
        matrix.setRotate(rotation, w/2, h/2);
        paint.setShader(sweepGradient);
        arcRect.left = arcRect.top = inset;
        arcRect.right = arcRect.bottom = w - inset;
        // The arc starts at the current rotation and covers 359 degrees.
        c.drawArc(arcRect, rotation, 359, false, paint);
    }
}
