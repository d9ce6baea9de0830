package com.vivo.mobilead.util;


public class ColorUtils2 {
    public static int parseColor(String arg0) {
        return 0;
    }
}
