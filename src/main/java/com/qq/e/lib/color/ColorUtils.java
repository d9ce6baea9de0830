package com.qq.e.lib.color;

import android.graphics.Color;

/** Colour helpers of the palette: HSL, alpha and WCAG contrast. */
public final class ColorUtils {

    /** Fills hsl with hue (0..360), saturation and lightness (0..1) of the colour. */
    public static void RGBToHSL(int red, int green, int blue, float[] hsl) {
        float r = red / 255f;
        float g = green / 255f;
        float b = blue / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;
        float l = (max + min) / 2f;
        float h;
        float s;
        if (delta == 0f) {
            h = 0f;
            s = 0f;
        } else {
            if (max == r) {
                h = ((g - b) / delta) % 6f;
            } else if (max == g) {
                h = ((b - r) / delta) + 2f;
            } else {
                h = ((r - g) / delta) + 4f;
            }
            s = delta / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }
        hsl[0] = Math.max(0f, Math.min(h, 360f));
        hsl[1] = Math.max(0f, Math.min(s, 1f));
        hsl[2] = Math.max(0f, Math.min(l, 1f));
    }

    /** The colour with the given alpha (0..255). */
    public static int compositeColors(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }

    /**
     * The least alpha (0..255) at which foreground over the opaque background reaches the contrast
     * ratio, or -1 when even the opaque foreground doesn't.
     */
    public static int findMinContrastColor(int foreground, int background, float minContrastRatio) {
        if (Color.alpha(background) != 255) {
            background = compositeColors(background, 255);
        }
        if (contrast(compositeColors(foreground, 255), background) < minContrastRatio) {
            return -1;
        }
        int low = 0;
        int high = 255;
        while (low < high) {
            int mid = (low + high) / 2;
            if (contrast(blend(foreground, mid, background), background) < minContrastRatio) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return high;
    }

    private static int blend(int foreground, int alpha, int background) {
        float a = alpha / 255f;
        int r = Math.round(Color.red(foreground) * a + Color.red(background) * (1 - a));
        int g = Math.round(Color.green(foreground) * a + Color.green(background) * (1 - a));
        int b = Math.round(Color.blue(foreground) * a + Color.blue(background) * (1 - a));
        return Color.rgb(r, g, b);
    }

    private static double contrast(int a, int b) {
        double la = luminance(a) + 0.05;
        double lb = luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    private static double luminance(int color) {
        return 0.2126 * channel(Color.red(color)) + 0.7152 * channel(Color.green(color))
                + 0.0722 * channel(Color.blue(color));
    }

    private static double channel(int value) {
        double c = value / 255.0;
        return c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4);
    }
}
