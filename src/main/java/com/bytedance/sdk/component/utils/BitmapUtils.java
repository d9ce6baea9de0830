package com.bytedance.sdk.component.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

/** Images a page hands over as Base64 text (bare or as a data URL), and scaled copies of them. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The image the text holds; null when it is empty or not an image. */
    public static Bitmap decode(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        int comma = data.indexOf(',');
        String base64 = data.startsWith("data:") && comma >= 0 ? data.substring(comma + 1) : data;
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
