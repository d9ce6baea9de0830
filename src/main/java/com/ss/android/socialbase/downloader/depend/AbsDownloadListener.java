package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class AbsDownloadListener implements IDownloadListener {

    public void logDownloadName(DownloadInfo arg0) {
    }
}
