package com.ss.android.downloadlib.addownload.manager;

public class AdDownloadManager {
    private static volatile AdDownloadManager sInstance;

    public void init() {
    }

    public static AdDownloadManager getInstance() {
        if (sInstance == null) {
            synchronized (AdDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new AdDownloadManager();
                }
            }
        }
        return sInstance;
    }
}
