package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class DrawableResourceUtils {
    public static Drawable getDrawable(Context context, String arg1) {
        return null;
    }
}
