package com.tencent.libavif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for the native AVIF decoder library (outside code, not served as a jar): decodes through
 * the platform's BitmapFactory, which reads AVIF on Android 12 and later. One image per decoder.
 */
public class AvifDecoder {
    private final byte[] data;
    private Bitmap image;
    private String diag = "";

    private AvifDecoder(byte[] data) {
        this.data = data;
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return new AvifDecoder(data);
    }

    /** Decodes the next image: 0 when there is one, 1 when the data does not decode. */
    public int nextImage() {
        image = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (image == null) {
            diag = "undecodable image data";
            return 1;
        }
        return 0;
    }

    public String getDiag() {
        return diag;
    }

    public int getWidth() {
        return image == null ? 0 : image.getWidth();
    }

    public int getHeight() {
        return image == null ? 0 : image.getHeight();
    }

    public AvifImage getScaledImage(int width, int height) {
        return new AvifImage(image == null ? null : Bitmap.createScaledBitmap(image, Math.max(width, 1),
                Math.max(height, 1), true));
    }

    public void reset() {
        image = null;
    }

    public void destroy() {
        image = null;
        diag = "";
    }
}
