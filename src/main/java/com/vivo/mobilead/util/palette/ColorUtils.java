package com.vivo.mobilead.util.palette;

import android.graphics.Color;

/**
 * Colour maths of the repackaged palette: luminance contrast, the least alpha of a text colour
 * that still contrasts enough with a background, and RGB to HSL.
 */
public class ColorUtils {

    /** The least alpha (0-255) at which the foreground keeps minContrast on the background, or -1. */
    public static int findContrastIndex(int foreground, int background, float minContrast) {
        if (contrast(foreground, background) < minContrast) {
            return -1;
        }
        int low = 0;
        int high = 255;
        while (low < high) {
            int mid = (low + high) / 2;
            if (contrast(colorForIndex(foreground, mid), background) < minContrast) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return high;
    }

    /** The colour with the given alpha. */
    public static int colorForIndex(int color, int alpha) {
        return (color & 0x00ffffff) | (alpha << 24);
    }

    static double contrast(int foreground, int background) {
        int fg = compositeOver(foreground, background);
        double l1 = luminance(fg) + 0.05;
        double l2 = luminance(background) + 0.05;
        return Math.max(l1, l2) / Math.min(l1, l2);
    }

    private static int compositeOver(int fg, int bg) {
        float a = Color.alpha(fg) / 255f;
        int r = Math.round(Color.red(fg) * a + Color.red(bg) * (1 - a));
        int g = Math.round(Color.green(fg) * a + Color.green(bg) * (1 - a));
        int b = Math.round(Color.blue(fg) * a + Color.blue(bg) * (1 - a));
        return Color.rgb(r, g, b);
    }

    private static double luminance(int color) {
        return 0.2126 * channel(Color.red(color)) + 0.7152 * channel(Color.green(color)) + 0.0722 * channel(Color.blue(color));
    }

    private static double channel(int c) {
        double v = c / 255.0;
        return v < 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
    }

    public static void colorToHSL(int r, int g, int b, float[] hsl) {
        float rf = r / 255f;
        float gf = g / 255f;
        float bf = b / 255f;
        float max = Math.max(rf, Math.max(gf, bf));
        float min = Math.min(rf, Math.min(gf, bf));
        float delta = max - min;
        float h;
        float s;
        float l = (max + min) / 2f;
        if (max == min) {
            h = s = 0f;
        } else {
            if (max == rf) {
                h = ((gf - bf) / delta) % 6f;
            } else if (max == gf) {
                h = ((bf - rf) / delta) + 2f;
            } else {
                h = ((rf - gf) / delta) + 4f;
            }
            s = delta / (1f - Math.abs(2f * l - 1f));
        }
        h = (h * 60f) % 360f;
        if (h < 0) {
            h += 360f;
        }
        hsl[0] = h;
        hsl[1] = Math.max(0f, Math.min(1f, s));
        hsl[2] = Math.max(0f, Math.min(1f, l));
    }
}
