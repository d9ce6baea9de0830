package com.vivo.mobilead.util;


public class TokenUtil {
    public static String generateId() {
        return null;
    }
    public static String generateToken() {
        return null;
    }
    public static String getKey(String arg0) {
        return null;
    }
    public static String generate() {
        return null;
    }
}
