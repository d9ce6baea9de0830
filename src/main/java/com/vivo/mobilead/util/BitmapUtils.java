package com.vivo.mobilead.util;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.TaskExecutor;

/**
 * Bitmap helpers for the blurred ad backgrounds.
 */
public class BitmapUtils {

    public interface BlurListener {
        void onSuccess(Bitmap bitmap);

        void onFail();
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Blurs the bitmap in the background: it is first scaled by the factor, then box-blurred
     * with the radius (in pixels of the scaled image). The listener is told on the main thread.
     */
    public static void blur(final Bitmap bitmap, final float scale, final int radius, final BlurListener listener) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap result = null;
                try {
                    result = boxBlur(bitmap, scale, radius);
                } catch (Throwable t) {
                    VADLog.print(t);
                }
                final Bitmap blurred = result;
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (blurred != null) {
                            listener.onSuccess(blurred);
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        });
    }

    static Bitmap boxBlur(Bitmap source, float scale, int radius) {
        if (source == null) {
            return null;
        }
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        scaled.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(0, radius);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long a = 0, red = 0, g = 0, b = 0;
                int n = 0;
                for (int dy = -r; dy <= r; dy += Math.max(1, r / 4)) {
                    int yy = Math.min(h - 1, Math.max(0, y + dy));
                    for (int dx = -r; dx <= r; dx += Math.max(1, r / 4)) {
                        int xx = Math.min(w - 1, Math.max(0, x + dx));
                        int c = pixels[yy * w + xx];
                        a += c >>> 24;
                        red += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (int) (a / n) << 24 | (int) (red / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }
}
