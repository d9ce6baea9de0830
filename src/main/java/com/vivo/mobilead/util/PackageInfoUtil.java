package com.vivo.mobilead.util;

import android.content.Context;

public class PackageInfoUtil {
    public static void update(Context context, String arg1, String arg2, Object arg3) {
        
    }
}
