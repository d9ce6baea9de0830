package com.vivo.mobilead.util;

import com.vivo.ad.config.AdInfo;

public class AdEventReporter {
    public static void report(AdInfo adInfo, String arg1, String arg2) {
        
    }
    public static Object reportLoadFailed(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9) {
        return null;
    }
    public static Object report(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10, String arg11) {
        return null;
    }
    public static void reportError(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5) {
        
    }
}
