/*
 * Draws a horizontal bar: a full-width track rectangle, then a progress rectangle from the left
 * edge whose width is the progress fraction of the view width. Both are clipped to an optional
 * rounded outline. The setters only store colors, radii and flags, and onDraw combines them on
 * every frame. The gradient shader is built lazily on the first draw that finds gradient colors
 * set.
 */
package com.qq.e.comm.plugin.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.dl.style.shader.GradientFactory;
import com.qq.e.dl.support.RoundRectUtil;

import java.util.Arrays;

/**
 * 圆角进度条
 * 支持圆角半径，圆角末端，以及背景色和gradient颜色
 */
public class RoundProgressBar extends View {

    /**
     * Fills the progress part. Its color comes from the constructor or setProgressColor, and its
     * shader from onDraw when gradient colors are set.
     */
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Shader shader;
    private int progress;
    private int maxProgress = 100;
    /**
     * Fills the whole bar behind the progress. setBackgroundColor writes here rather than to the
     * view background.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Eight values, an x and a y radius for each corner, as Path.addRoundRect expects. Null means
     * the bar is not clipped.
     */
    private float[] cornerRadii;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private boolean roundEnds = false;
    private Object[] gradientColors;

    public RoundProgressBar(Context context) {
        super(context);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        trackPaint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{27563,136,207,147,207,147,207,147})));
        progressPaint.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{63741,222,206,204,197,200,187,190})));
    }

    private void drawProgress(Canvas canvas, float right, float bottom) {
        // The right end is rounded only while progress is strictly between 0 and 100. At 0 or at
        // full the plain rectangle is drawn, and only the outline clip shapes it.
        if (roundEnds && progress > 0 && progress < 100) {
            // The end radius is half the bar height, so a 20px bar gets 10px ends.
            float radius = bottom / 2;
            RoundRectUtil.drawRoundRect(canvas, progressPaint, right, bottom, 0, 0, radius, 0, radius);
        } else {
            drawRect(canvas, right, bottom, progressPaint);
        }

    }

    private void drawRect(Canvas canvas, float right, float bottom, Paint paint) {
        bounds.set(0,0, right, bottom);
        canvas.drawRect(bounds, paint);
    }

    public void setCornerRadius(float radius) {
        if (cornerRadii == null) {
            cornerRadii = new float[8];
        }
        // Every corner gets the same radius, and the array is reused across calls.
        Arrays.fill(cornerRadii, radius);
    }

    public void setProgress(int progress) {
        // Skips the redraw when the raw value equals the stored one. Otherwise the value is
        // clamped to 0..100.
        if (progress == this.progress) {
            return;
        }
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

    public void setRoundEnds(boolean round) {
        this.roundEnds = round;
    }

    public void setGradientColors(Object[] colors) {
        gradientColors = colors;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        postInvalidate();
    }

    /**
     * Does not redraw. It only divides the fraction in the next onDraw.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        bounds.set(0,0, w, h);
        if (cornerRadii != null) {
            //有圆角时按圆角裁剪
            clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
            // The path is built from the current size on every frame and reset at the end of
            // onDraw, so shapes never pile up across frames.
            canvas.clipPath(clipPath);
        }

        super.onDraw(canvas);
        if (progress >= 0) {
            // Progress 30 with a maximum of 100 on a 200px-wide bar gives 0.3, so the progress
            // rectangle ends at x = 60.
            float fraction = (float)progress / maxProgress;
            // The shader is created only once, sized to this draw's w and h. Later size or color
            // changes do not rebuild it.
            if (gradientColors != null && shader == null) {
                shader = GradientFactory.createShader(gradientColors, w, h);
                progressPaint.setShader(shader);
            }
            // The track is painted first so the progress rectangle lands on top of it.
            drawRect(canvas, w, h, trackPaint);
            drawProgress(canvas, w * fraction, h);
        }
        clipPath.reset();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Does not call super or invalidate, so the view's own background stays untouched and the
        // new color shows at the next draw.
        trackPaint.setColor(color);
    }
}
