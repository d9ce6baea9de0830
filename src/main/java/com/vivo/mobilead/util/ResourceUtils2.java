package com.vivo.mobilead.util;

import android.content.Context;

public class ResourceUtils2 {
    public static Object getBitmap(Context arg0, String arg1) {
        return null;
    }
    public static Object getDrawable(Context arg0, String arg1) {
        return null;
    }
    public static Object loadAssetDrawable(Context arg0, String arg1) {
        return null;
    }
    public static Object loadBitmap(Context arg0, String arg1) {
        return null;
    }
    public static Object loadDrawable(Context arg0, String arg1) {
        return null;
    }
}
