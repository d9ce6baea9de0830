package com.vivo.mobilead.util;


public class ColorUtils2 {
    public static Object parseColor(String arg0) {
        return null;
    }
}
