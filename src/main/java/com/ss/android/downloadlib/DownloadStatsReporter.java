package com.ss.android.downloadlib;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadStatsReporter {
    private static volatile DownloadStatsReporter sInstance;

    public static DownloadStatsReporter getInstance() {
        if (sInstance == null) {
            synchronized (DownloadStatsReporter.class) {
                if (sInstance == null) {
                    sInstance = new DownloadStatsReporter();
                }
            }
        }
        return sInstance;
    }

    public void reportDownloadStats(DownloadInfo arg0, long arg1, long arg2, long arg3, long arg4, long arg5, boolean arg6) {
    }
}
