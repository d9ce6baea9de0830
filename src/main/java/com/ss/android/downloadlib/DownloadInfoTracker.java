package com.ss.android.downloadlib;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;

public class DownloadInfoTracker {
    private static volatile DownloadInfoTracker sInstance;

    public static DownloadInfoTracker getInstance() {
        if (sInstance == null) {
            synchronized (DownloadInfoTracker.class) {
                if (sInstance == null) {
                    sInstance = new DownloadInfoTracker();
                }
            }
        }
        return sInstance;
    }

    public void track(DownloadInfoHolder arg0, AdDownloadInfo arg1) {
    }
}
