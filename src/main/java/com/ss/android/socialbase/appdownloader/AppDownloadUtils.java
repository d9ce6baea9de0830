package com.ss.android.socialbase.appdownloader;

public class AppDownloadUtils {

    public static boolean isExtraFlagSet(String arg0) {
        return false;
    }
}
