package com.ss.android.socialbase.downloader.impls;

public class DownloadServiceClient {
    private static volatile DownloadServiceClient sInstance;

    public static DownloadServiceClient getInstance(boolean arg0) {
        if (sInstance == null) {
            synchronized (DownloadServiceClient.class) {
                if (sInstance == null) {
                    sInstance = new DownloadServiceClient();
                }
            }
        }
        return sInstance;
    }

    public void startService() {
    }
}
