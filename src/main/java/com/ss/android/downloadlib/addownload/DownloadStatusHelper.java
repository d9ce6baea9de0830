package com.ss.android.downloadlib.addownload;

public class DownloadStatusHelper {

    public static boolean isDownloading(int arg0) {
        return false;
    }
}
