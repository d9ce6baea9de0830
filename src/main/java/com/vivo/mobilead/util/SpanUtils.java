package com.vivo.mobilead.util;


public class SpanUtils {
    public static Object buildColoredText(String arg0, String arg1, String arg2, String arg3) {
        return null;
    }
}
