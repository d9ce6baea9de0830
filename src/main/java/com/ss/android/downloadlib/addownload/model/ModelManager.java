package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdModelCache;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class ModelManager {
    private static volatile ModelManager sInstance;

    public static ModelManager getInstance() {
        if (sInstance == null) {
            synchronized (ModelManager.class) {
                if (sInstance == null) {
                    sInstance = new ModelManager();
                }
            }
        }
        return sInstance;
    }

    public AdDownloadInfo getAdInfo(DownloadInfo arg0) {
        return AdModelCache.getInstance().getByDownloadInfo(arg0);
    }

    public DownloadModel getDownloadModel(long arg0) {
        DownloadModel model = AdDownloadManager.getInstance().getModel(arg0);
        if (model != null) return model;
        AdDownloadInfo info = AdModelCache.getInstance().getByAdId(arg0);
        return info != null ? info.toDownloadModel() : null;
    }

    public AdDownloadInfo getModel(DownloadInfo arg0) {
        return AdModelCache.getInstance().getByDownloadInfo(arg0);
    }

    /** The ad's model, event config and controller; an unknown id gives an invalid holder, never null. */
    public DownloadInfoHolder getHolder(long arg0) {
        return AdDownloadManager.getInstance().getHolder(arg0);
    }

    public AdDownloadInfo getAdInfo(Object arg0) {
        if (arg0 instanceof DownloadInfo) {
            return getAdInfo((DownloadInfo) arg0);
        }
        if (arg0 instanceof Number) {
            return AdModelCache.getInstance().getByAdId(((Number) arg0).longValue());
        }
        if (arg0 instanceof String) {
            return AdModelCache.getInstance().getByPackageName((String) arg0);
        }
        return null;
    }

    public void addAdInfo(AdDownloadInfo arg0) {
        AdModelCache.getInstance().put(arg0);
    }
}
