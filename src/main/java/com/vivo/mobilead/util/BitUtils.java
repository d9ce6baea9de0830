package com.vivo.mobilead.util;


public class BitUtils {
    public static int getBit(int arg0, int arg1) {
        return 0;
    }
}
