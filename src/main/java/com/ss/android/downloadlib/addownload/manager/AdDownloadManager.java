package com.ss.android.downloadlib.addownload.manager;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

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

    public AdDownloadInfo getAdInfo(DownloadInfo arg0) {
        return null;
    }
}
