package com.vivo.mobilead.util;


public class BitUtils {
    public static boolean getBit(int arg0, int arg1) {
        return false;
    }
}
