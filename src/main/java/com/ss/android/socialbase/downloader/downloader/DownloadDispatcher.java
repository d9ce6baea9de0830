package com.ss.android.socialbase.downloader.downloader;

public class DownloadDispatcher {
    private static volatile DownloadDispatcher sInstance;

    public static DownloadDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (DownloadDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new DownloadDispatcher();
                }
            }
        }
        return sInstance;
    }

    public boolean isTaskActive(int arg0) {
        return false;
    }

    public void processTask(int arg0) {
    }

    public void dispatchTask(int arg0) {
    }
}
