package com.ss.android.downloadlib.event;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.Map;

public class DownloadMonitor {
    private Map<Long,AdDownloadInfo> allAdInfos;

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

    public Map<Long,AdDownloadInfo> getAllAdInfos() {
        return allAdInfos;
    }

    public String getIcon(int arg0) {
        return null;
    }

    public void putIcon(int arg0, String arg1) {
    }
}
