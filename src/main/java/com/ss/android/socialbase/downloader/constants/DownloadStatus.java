package com.ss.android.socialbase.downloader.constants;

/**
 * Download status codes as the engine stores them: 0 idle, 1 pending, 2 prepare, 3 connected,
 * 4 downloading, 5 retry, 6 first start, 7 delayed retry, 8 async handling, 11 waiting for Wi-Fi;
 * -1 failed, -2 paused, -3 succeeded, -4 cancelled, -6 first success, -7 failed with data kept.
 */
public class DownloadStatus {

    public static boolean isDownloading(int status) {
        return status > 0 && status != 7 && status != 11;
    }

    public static boolean isDownloadOver(int status) {
        return status == -3 || status == -1 || status == -4 || status == -6 || status == -7;
    }

    public static boolean isMonitorStatus(int status) {
        return isDownloadOver(status) || status == -2 || status == 2;
    }

    public static boolean isRealTimeUploadStatus(int status) {
        return status == -3 || status == -1;
    }

    public static boolean isTimeUploadStatus(int status) {
        return status == -3 || status == -1 || status == -2 || status == -4 || status == 5;
    }
}
