package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.Map;

public class AdDownloadManager {
    private Map<Long,AdDownloadInfo> allAdInfos = new java.util.HashMap<>();
    private static volatile AdDownloadManager sInstance;

    public AdDownloadInfo getAdInfo(long arg0) {
        return null;
    }

    public DownloadModel getModel(long arg0) {
        return null;
    }

    public DownloadEventConfig getEventConfig(long arg0) {
        return null;
    }

    public DownloadController getController(long arg0) {
        return null;
    }

    public void update(AdDownloadInfo arg0) {
    }

    public DownloadInfoHolder getDownloadInfo(long arg0) {
        return null;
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

    public DownloadInfoHolder getHolder(long arg0) {
        return null;
    }

    public AdDownloadInfo getAdInfoById(long arg0) {
        return null;
    }

    public void cleanExpired() {
    }

    public Map<Long,AdDownloadInfo> getAllAdInfos() {
        return allAdInfos;
    }

    public void putController(long arg0, DownloadController arg1) {
    }

    public void putEventConfig(long arg0, DownloadEventConfig arg1) {
    }

    public DownloadInfoHolder getInfoHolder(long arg0) {
        return null;
    }

    public AdDownloadInfo getAdInfoByDownload(DownloadInfo arg0) {
        return null;
    }

    public void removeModel(long arg0) {
    }

    public DownloadInfoHolder getDownloadInfoHolder(long arg0) {
        return null;
    }

    public void putEventConfig(Object arg0, Object arg1) {
    }

    public void putController(Object arg0, DefaultDownloadController arg1) {
    }

    public Object findById(long arg0) {
        return null;
    }

    public void save(AdDownloadInfo arg0) {
    }

    public void addDownloadInfo(AdDownloadInfo arg0) {
    }

    public AdDownloadInfo getAdInfo(DownloadInfo arg0) {
        return null;
    }

    public void addModel(DownloadModel arg0) {
    }

    public void putModel(AdDownloadModel arg0) {
    }

    public AdDownloadInfo findByPackageName(String arg0) {
        return null;
    }

    public DownloadModel getModel(DownloadInfo arg0) {
        return null;
    }

    public void putModel(DownloadModel arg0) {
    }
}
