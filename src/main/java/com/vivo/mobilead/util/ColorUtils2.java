package com.vivo.mobilead.util;

import android.graphics.Color;

public class ColorUtils2 {
    /** The colour of a string such as "#RRGGBB"; transparent when it is not one. */
    public static int parseColor(String arg0) {
        try {
            return Color.parseColor(arg0);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }
}
