package com.ss.android.download.api.download;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadProgressListener {

    public void onProgressUpdate(DownloadInfo arg0) {
    }
}
