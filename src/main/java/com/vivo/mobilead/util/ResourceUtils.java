package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ResourceUtils {
    public static Drawable getAssetDrawable(Context arg0, String arg1) {
        return null;
    }
    public static Bitmap getBitmap(Context arg0, String arg1) {
        return null;
    }
    public static Drawable getDrawable(Context arg0, String arg1) {
        return null;
    }
    public static Drawable loadAssetDrawable(Context arg0, String arg1) {
        return null;
    }
    public static Bitmap loadBitmap(Context arg0, String arg1) {
        return null;
    }
    public static Drawable loadDrawable(Context arg0, String arg1) {
        return null;
    }
}
