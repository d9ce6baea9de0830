package com.ss.android.downloadlib.addownload.model;

public class DownloadModelStore {
    private static volatile DownloadModelStore sInstance;

    public static DownloadModelStore getInstance() {
        if (sInstance == null) {
            synchronized (DownloadModelStore.class) {
                if (sInstance == null) {
                    sInstance = new DownloadModelStore();
                }
            }
        }
        return sInstance;
    }

    public DownloadInfoHolder getHolder(long arg0) {
        return null;
    }
}
