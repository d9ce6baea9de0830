package com.vivo.mobilead.util;


public class PackageInfoUtil {
    public static void update(int arg0, String arg1, String arg2, Object arg3) {
        
    }
}
