package com.ss.android.socialbase.downloader.utils;

import android.content.Context;

public class DownloaderUtils {

    public static boolean isNetworkAvailable(Context arg0) {
        return false;
    }

    public static String optString(Object arg0, Object arg1) {
        return null;
    }

    public static boolean isMd5Valid(int arg0) {
        return false;
    }
}
