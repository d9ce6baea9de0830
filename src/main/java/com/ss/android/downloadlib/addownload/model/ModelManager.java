package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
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
        return null;
    }

    public DownloadModel getDownloadModel(long arg0) {
        return null;
    }

    public AdDownloadInfo getModel(DownloadInfo arg0) {
        return null;
    }

    public DownloadInfoHolder getHolder(long arg0) {
        return null;
    }

    public AdDownloadInfo getAdInfo(Object arg0) {
        return null;
    }

    public void addAdInfo(AdDownloadInfo arg0) {
    }
}
