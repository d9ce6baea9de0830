package com.ss.android.socialbase.downloader.downloader;

public class DownloadInterceptorManager {
    private static volatile DownloadInterceptorManager sInstance;

    public static DownloadInterceptorManager getInstance() {
        if (sInstance == null) {
            synchronized (DownloadInterceptorManager.class) {
                if (sInstance == null) {
                    sInstance = new DownloadInterceptorManager();
                }
            }
        }
        return sInstance;
    }

    public Object getFileInterceptor(int arg0) {
        return null;
    }
}
