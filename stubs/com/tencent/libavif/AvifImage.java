package com.tencent.libavif;

import android.graphics.Bitmap;

/** Stand-in for the AVIF library's decoded image (see AvifDecoder). */
public class AvifImage {
    private Bitmap bitmap;

    AvifImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image; a copy when copy is set, so destroy() does not touch it. */
    public Bitmap getBitmap(boolean copy) {
        if (bitmap == null || !copy) {
            return bitmap;
        }
        return bitmap.copy(bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig(), false);
    }

    public void destroy() {
        bitmap = null;
    }
}
