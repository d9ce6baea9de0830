package com.qq.e.dl.style.shader;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;

/** A left-to-right gradient over the given width through the colours (ints or colour texts). */
public final class GradientFactory {
    private GradientFactory() {
    }

    /** Null when fewer than two colours can be read. */
    public static Shader createShader(Object[] colors, int width, int height) {
        if (colors == null || colors.length < 2) {
            return null;
        }
        int[] values = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            Object color = colors[i];
            if (color instanceof Number) {
                values[i] = ((Number) color).intValue();
            } else {
                try {
                    values[i] = Color.parseColor(String.valueOf(color));
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return new LinearGradient(0, 0, width, 0, values, null, Shader.TileMode.CLAMP);
    }
}
