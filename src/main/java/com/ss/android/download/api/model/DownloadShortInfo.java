package com.ss.android.download.api.model;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadShortInfo {
    public Object status;

    public void updateFromNewDownloadInfo(DownloadInfo arg0) {
    }
}
