package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ResourceUtils {
    public static Drawable getAssetDrawable(Context context, String arg1) {
        return null;
    }
    public static Bitmap getBitmap(Context context, String arg1) {
        return null;
    }
    public static Drawable getDrawable(Context context, String arg1) {
        return null;
    }
    public static Drawable loadAssetDrawable(Context context, String arg1) {
        return null;
    }
    public static Bitmap loadBitmap(Context context, String arg1) {
        return null;
    }
    public static Drawable loadDrawable(Context context, String arg1) {
        return null;
    }
}
