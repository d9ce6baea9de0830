package com.ss.android.download.api.model;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadShortInfo {
    public int status;

    public void updateFromNewDownloadInfo(DownloadInfo arg0) {
    }
}
