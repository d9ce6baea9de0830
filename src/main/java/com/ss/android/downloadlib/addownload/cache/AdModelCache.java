package com.ss.android.downloadlib.addownload.cache;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdModelCache {
    private ConcurrentHashMap<Long,AdDownloadInfo> all = new java.util.concurrent.ConcurrentHashMap<>();
    private static volatile AdModelCache sInstance;

    public static AdModelCache getInstance() {
        if (sInstance == null) {
            synchronized (AdModelCache.class) {
                if (sInstance == null) {
                    sInstance = new AdModelCache();
                }
            }
        }
        return sInstance;
    }

    public void updatePackageName(String arg0, String arg1) {
    }

    public Map<Long,AdDownloadInfo> getAdInfosByUrl(String arg0, String arg1) {
        return new java.util.HashMap<>();
    }

    public AdDownloadInfo getByPackageName(String arg0) {
        return null;
    }

    public AdDownloadInfo getByAdId(long arg0) {
        return null;
    }

    public AdDownloadInfo getByDownloadInfo(DownloadInfo arg0) {
        return null;
    }

    public void removeAll(List<Long> arg0) {
    }

    public void loadFromStorage() {
    }

    public ConcurrentHashMap<Long,AdDownloadInfo> getAll() {
        return all;
    }
}
