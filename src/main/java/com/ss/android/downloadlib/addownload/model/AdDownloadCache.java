package com.ss.android.downloadlib.addownload.model;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import java.util.Collection;

public class AdDownloadCache {
    private static volatile AdDownloadCache sInstance;

    public static AdDownloadCache getInstance() {
        if (sInstance == null) {
            synchronized (AdDownloadCache.class) {
                if (sInstance == null) {
                    sInstance = new AdDownloadCache();
                }
            }
        }
        return sInstance;
    }

    public void save(AdDownloadInfo arg0) {
    }

    public void saveAll(Collection<AdDownloadInfo> arg0) {
    }
}
