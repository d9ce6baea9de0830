package com.vivo.mobilead.util;

import android.content.Context;

public class ResourceUtils {
    public static Object getAssetDrawable(Context arg0, String arg1) {
        return null;
    }
}
