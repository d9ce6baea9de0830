package com.ss.android.socialbase.downloader.constants;

public class DownloadStatus {

    public static boolean isDownloading(int arg0) {
        return false;
    }

    public static boolean isRealTimeUploadStatus(int arg0) {
        return false;
    }

    public static boolean isTimeUploadStatus(int arg0) {
        return false;
    }

    public static boolean isMonitorStatus(int arg0) {
        return false;
    }

    public static boolean isDownloadOver(int arg0) {
        return false;
    }

    public static boolean isDownloading(boolean arg0) {
        return false;
    }
}
