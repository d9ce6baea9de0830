package com.bytedance.sdk.openadsdk.res;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * A solid colour with rounded corners on one side only: the side given by the gravity (TOP,
 * BOTTOM, LEFT/START or RIGHT/END); the other corners stay square.
 */
public class RoundRectDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int gravity;
    private float radius;

    public RoundRectDrawable(int gravity) {
        this.gravity = gravity;
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidateSelf();
    }

    /** Corner radii in Path order: top-left, top-right, bottom-right, bottom-left (x, y each). */
    float[] cornerRadii() {
        float r = radius;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        boolean top = vertical == Gravity.TOP;
        boolean bottom = vertical == Gravity.BOTTOM;
        boolean left = horizontal == Gravity.LEFT || (gravity & Gravity.START) == Gravity.START;
        boolean right = horizontal == Gravity.RIGHT || (gravity & Gravity.END) == Gravity.END;
        float tl = top || left ? r : 0;
        float tr = top || right ? r : 0;
        float br = bottom || right ? r : 0;
        float bl = bottom || left ? r : 0;
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        path.reset();
        path.addRoundRect(new RectF(bounds), cornerRadii(), Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
