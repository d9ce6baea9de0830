package com.vivo.mobilead.util;


public class TipTextUtils {
    public static CharSequence buildTipText(String arg0, String arg1, String arg2, String arg3) {
        return null;
    }
}
