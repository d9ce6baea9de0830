package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.model.DownloadTask;

public class DownloadTaskDispatcher {

    public void submitTask(DownloadTask arg0) {
    }
}
