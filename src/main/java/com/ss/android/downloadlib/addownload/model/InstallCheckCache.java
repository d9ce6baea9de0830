package com.ss.android.downloadlib.addownload.model;

import android.util.Pair;
import com.ss.android.downloadad.api.info.AdDownloadInfo;

public class InstallCheckCache {
    private static volatile InstallCheckCache sInstance;

    public static InstallCheckCache getInstance() {
        if (sInstance == null) {
            synchronized (InstallCheckCache.class) {
                if (sInstance == null) {
                    sInstance = new InstallCheckCache();
                }
            }
        }
        return sInstance;
    }

    public void record(String arg0) {
    }

    public Pair queryWithRank(AdDownloadInfo arg0) {
        return null;
    }

    public InstallCheckCache.CacheQuery query(AdDownloadInfo arg0) {
        return null;
    }

    public void remove(String arg0) {
    }

    public static class CacheQuery {
        public String packageName;
        public String appName;
    }
}
