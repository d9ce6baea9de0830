package com.qq.ads.comm.plugin.util;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/** Filled shapes for view backgrounds. */
public final class ShapeUtil {
    private ShapeUtil() {
    }

    /** A rectangle with its own radius per corner (top left, top right, bottom right, bottom left). */
    public static ShapeDrawable createRoundRect(float topLeft, float topRight, float bottomRight, float bottomLeft,
                                                int color, int alpha) {
        float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        drawable.getPaint().setAlpha(alpha);
        return drawable;
    }
}
