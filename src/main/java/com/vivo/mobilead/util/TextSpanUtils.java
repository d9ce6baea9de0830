package com.vivo.mobilead.util;


public class TextSpanUtils {
    public static CharSequence createSpannable(String arg0, String arg1, String arg2, String arg3) {
        return null;
    }
}
