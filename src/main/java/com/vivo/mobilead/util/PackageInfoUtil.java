package com.vivo.mobilead.util;

import android.content.Context;

public class PackageInfoUtil {
    public static void update(Context arg0, String arg1, String arg2, Object arg3) {
        
    }
}
