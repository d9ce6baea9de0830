package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.app.Activity;

public class NetworkUtils {
    public static int getNetworkType(Activity arg0) {
        return 0;
    }
    public static void release() {
        
    }
    public static boolean isNetworkUnavailable(int arg0) {
        return false;
    }
    public static void addNetworkChangeListener(NetworkChangeListener arg0) {
        
    }
    public static void removeNetworkChangeListener(NetworkChangeListener arg0) {
        
    }
    public static interface NetworkChangeListener {
        void onChanged(Context arg0, Intent arg1, int arg2);
    }
}
