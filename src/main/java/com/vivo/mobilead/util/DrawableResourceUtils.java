package com.vivo.mobilead.util;

import android.content.Context;

public class DrawableResourceUtils {
    public static Object getDrawable(Context arg0, String arg1) {
        return null;
    }
}
