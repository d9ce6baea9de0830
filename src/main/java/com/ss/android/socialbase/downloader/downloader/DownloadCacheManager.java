package com.ss.android.socialbase.downloader.downloader;

public class DownloadCacheManager {
    private static volatile DownloadCacheManager sInstance;

    public static DownloadCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadCacheManager();
                }
            }
        }
        return sInstance;
    }

    public void setCacheEnabled(int arg0, boolean arg1) {
    }

    public void flushCache() {
    }

    public int getCacheFlag(int arg0) {
        return 0;
    }
}
