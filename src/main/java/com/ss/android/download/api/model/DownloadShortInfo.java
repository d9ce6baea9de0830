package com.ss.android.download.api.model;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadShortInfo {
    public long id;
    public int status;
    public long totalBytes;
    public long currentBytes;
    public String fileName;
    public int failStatus;
    public boolean onlyWifi;

    /** Takes the download's id, state, sizes, file name and network rule. */
    public void updateFromNewDownloadInfo(DownloadInfo arg0) {
        if (arg0 == null) {
            return;
        }
        id = arg0.getId();
        status = arg0.getStatus();
        totalBytes = arg0.getTotalBytes();
        currentBytes = arg0.getCurBytes();
        fileName = arg0.getName();
        onlyWifi = arg0.isOnlyWifi();
    }
}
