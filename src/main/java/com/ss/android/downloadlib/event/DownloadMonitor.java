package com.ss.android.downloadlib.event;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadMonitor {
    private Object allAdInfos;

    public DownloadInfo getDownloadInfo(int arg0) {
        return null;
    }

    public AdDownloadInfo getModel(DownloadInfo arg0) {
        return null;
    }

    public void cleanExpired() {
    }

    public AdDownloadInfo getAdInfo(DownloadInfo arg0) {
        return null;
    }

    public void save(AdDownloadInfo arg0) {
    }

    public Object getAllAdInfos() {
        return allAdInfos;
    }

    public String getIcon(int arg0) {
        return null;
    }

    public void putIcon(int arg0, String arg1) {
    }
}
