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

    /** Every ad downloading from the url gets the package name the file turned out to have. */
    public void updatePackageName(String url, String packageName) {
        if (android.text.TextUtils.isEmpty(url) || android.text.TextUtils.isEmpty(packageName)) return;
        for (AdDownloadInfo info : all.values()) {
            if (info != null && url.equals(info.getDownloadUrl())) {
                info.setPackageName(packageName);
            }
        }
    }

    /** The ads downloading the same url or the same package, keyed by ad id. */
    public Map<Long,AdDownloadInfo> getAdInfosByUrl(String url, String packageName) {
        java.util.HashMap<Long, AdDownloadInfo> result = new java.util.HashMap<>();
        for (Map.Entry<Long, AdDownloadInfo> e : all.entrySet()) {
            AdDownloadInfo info = e.getValue();
            if (info == null) continue;
            boolean sameUrl = !android.text.TextUtils.isEmpty(url) && url.equals(info.getDownloadUrl());
            boolean samePackage = !android.text.TextUtils.isEmpty(packageName) && packageName.equals(info.getPackageName());
            if (sameUrl || samePackage) {
                result.put(e.getKey(), info);
            }
        }
        return result;
    }

    public AdDownloadInfo getByPackageName(String packageName) {
        if (android.text.TextUtils.isEmpty(packageName)) return null;
        for (AdDownloadInfo info : all.values()) {
            if (info != null && packageName.equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    public AdDownloadInfo getByAdId(long adId) {
        return all.get(adId);
    }

    /** The ad of a download: by its download id, else by its url, else by its package name. */
    public AdDownloadInfo getByDownloadInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return null;
        for (AdDownloadInfo info : all.values()) {
            if (info != null && info.getDownloadId() != 0 && info.getDownloadId() == downloadInfo.getId()) {
                return info;
            }
        }
        String url = downloadInfo.getUrl();
        if (!android.text.TextUtils.isEmpty(url)) {
            for (AdDownloadInfo info : all.values()) {
                if (info != null && url.equals(info.getDownloadUrl())) {
                    return info;
                }
            }
        }
        return getByPackageName(downloadInfo.getPackageName());
    }

    public void put(AdDownloadInfo adInfo) {
        if (adInfo != null) {
            all.put(adInfo.getAdId(), adInfo);
        }
    }

    public void removeAll(List<Long> adIds) {
        if (adIds == null) return;
        for (Long id : adIds) {
            if (id != null) {
                all.remove(id);
            }
        }
    }

    public void loadFromStorage() {
    }

    public ConcurrentHashMap<Long,AdDownloadInfo> getAll() {
        return all;
    }
}
