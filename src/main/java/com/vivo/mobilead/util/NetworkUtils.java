package com.vivo.mobilead.util;

import android.app.Activity;

public class NetworkUtils {
    public static Object getNetworkType(Activity arg0) {
        return null;
    }
    public static void release() {
        
    }
    public static boolean isNetworkUnavailable(int arg0) {
        return false;
    }
}
