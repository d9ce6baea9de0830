package com.vivo.mobilead.util;


public class VOpenLog {
    public static Object w(String arg0, String arg1) {
        return null;
    }
    public static Object e(String arg0, String arg1) {
        return null;
    }
    public static Object d(String arg0, String arg1) {
        return null;
    }
}
