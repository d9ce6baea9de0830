package com.ss.android.socialbase.downloader.message;

public class DownloadFlags {

    public static boolean isEnabled(int arg0) {
        return false;
    }

    public static boolean isSet(int arg0) {
        return false;
    }

    public static boolean hasFlag(int arg0) {
        return false;
    }

    public static boolean isFlagSet(int arg0) {
        return false;
    }
}
