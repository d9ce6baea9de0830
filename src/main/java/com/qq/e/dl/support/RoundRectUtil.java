package com.qq.e.dl.support;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/** Draws a rectangle from (left, 0) to (right, bottom) with its own radius at each corner. */
public final class RoundRectUtil {
    private RoundRectUtil() {
    }

    public static void drawRoundRect(Canvas canvas, Paint paint, float right, float bottom, float left,
                                     float topLeft, float topRight, float bottomLeft, float bottomRight) {
        Path path = new Path();
        path.addRoundRect(new RectF(left, 0, right, bottom),
                new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft},
                Path.Direction.CW);
        canvas.drawPath(path, paint);
    }
}
