package com.ss.android.socialbase.downloader.utils;

public class DownloaderUtils {

    public static boolean isMd5Valid(int arg0) {
        return false;
    }
}
