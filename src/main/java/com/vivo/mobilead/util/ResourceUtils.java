package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ResourceUtils {
    public static Drawable getAssetDrawable(Context arg0, String arg1) {
        return null;
    }
}
