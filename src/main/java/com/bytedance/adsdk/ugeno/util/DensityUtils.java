package com.bytedance.adsdk.ugeno.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/** Sizes in template units (dp) to pixels and back, bitmap blurring and the UI thread. */
public class DensityUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static float density(Context context) {
        return context == null ? 1f : context.getResources().getDisplayMetrics().density;
    }

    public static float dpToPx(Context context, float dp) {
        return dp * density(context);
    }

    public static int dipToPx(Context context, int dp) {
        return (int) (dp * density(context) + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        return (int) (px / density(context) + 0.5f);
    }

    public static float toPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** A template size: a number of dp, or with a "px" suffix a number of pixels. */
    public static float toPx(Context context, String value) {
        if (value == null) {
            return 0f;
        }
        String v = value.trim();
        if (v.endsWith("px")) {
            return ParseUtils.parseFloat(v.substring(0, v.length() - 2), 0f);
        }
        if (v.endsWith("dp")) {
            v = v.substring(0, v.length() - 2);
        }
        return dpToPx(context, ParseUtils.parseFloat(v, 0f));
    }

    public static float parseSize(Context context, String value) {
        return toPx(context, value);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /** A box-blurred copy of the bitmap (radius in pixels, 1 to 25). */
    public static Bitmap blur(Context context, Bitmap source, int radius) {
        if (source == null) {
            return null;
        }
        int r = Math.max(1, Math.min(25, radius));
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        boxBlur(in, out, w, h, r, true);
        boxBlur(out, in, w, h, r, false);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(in, 0, w, 0, 0, w, h);
        return result;
    }

    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? src[line * w + k] : src[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                dst[idx] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
