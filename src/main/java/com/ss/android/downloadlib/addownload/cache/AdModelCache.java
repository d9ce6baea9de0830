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
    public void updatePackageName(String arg0, String arg1) {
        if (android.text.TextUtils.isEmpty(arg0) || android.text.TextUtils.isEmpty(arg1)) return;
        for (AdDownloadInfo info : all.values()) {
            if (info != null && arg0.equals(info.getDownloadUrl())) {
                info.setPackageName(arg1);
            }
        }
    }

    /** The ads downloading the same url or the same package, keyed by ad id. */
    public Map<Long,AdDownloadInfo> getAdInfosByUrl(String arg0, String arg1) {
        java.util.HashMap<Long, AdDownloadInfo> result = new java.util.HashMap<>();
        for (Map.Entry<Long, AdDownloadInfo> e : all.entrySet()) {
            AdDownloadInfo info = e.getValue();
            if (info == null) continue;
            boolean sameUrl = !android.text.TextUtils.isEmpty(arg0) && arg0.equals(info.getDownloadUrl());
            boolean samePackage = !android.text.TextUtils.isEmpty(arg1) && arg1.equals(info.getPackageName());
            if (sameUrl || samePackage) {
                result.put(e.getKey(), info);
            }
        }
        return result;
    }

    public AdDownloadInfo getByPackageName(String arg0) {
        if (android.text.TextUtils.isEmpty(arg0)) return null;
        for (AdDownloadInfo info : all.values()) {
            if (info != null && arg0.equals(info.getPackageName())) {
                return info;
            }
        }
        return null;
    }

    public AdDownloadInfo getByAdId(long arg0) {
        return all.get(arg0);
    }

    /** The ad of a download: by its download id, else by its url, else by its package name. */
    public AdDownloadInfo getByDownloadInfo(DownloadInfo arg0) {
        if (arg0 == null) return null;
        for (AdDownloadInfo info : all.values()) {
            if (info != null && info.getDownloadId() != 0 && info.getDownloadId() == arg0.getId()) {
                return info;
            }
        }
        String url = arg0.getUrl();
        if (!android.text.TextUtils.isEmpty(url)) {
            for (AdDownloadInfo info : all.values()) {
                if (info != null && url.equals(info.getDownloadUrl())) {
                    return info;
                }
            }
        }
        return getByPackageName(arg0.getPackageName());
    }

    public void put(AdDownloadInfo arg0) {
        if (arg0 != null) {
            all.put(arg0.getAdId(), arg0);
        }
    }

    public void removeAll(List<Long> arg0) {
        if (arg0 == null) return;
        for (Long id : arg0) {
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
