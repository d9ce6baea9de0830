package com.ss.android.downloadlib.event;

import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadEventHandler implements DownloadCompleteHandler {

    public void onDownloadFinished(DownloadInfo arg0) {
    }
}
