package com.ss.android.socialbase.downloader.downloader;

public class DownloadStatusDispatcher {
    private static volatile DownloadStatusDispatcher sInstance;

    public static DownloadStatusDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (DownloadStatusDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new DownloadStatusDispatcher();
                }
            }
        }
        return sInstance;
    }

    public int getStatus(int arg0) {
        return 0;
    }
}
