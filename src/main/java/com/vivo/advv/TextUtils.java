package com.vivo.advv;


public class TextUtils {
    public static boolean isEmpty(String arg0) {
        return false;
    }
}
