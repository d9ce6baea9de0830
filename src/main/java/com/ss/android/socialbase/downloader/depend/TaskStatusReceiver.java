package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadTask;

public class TaskStatusReceiver {

    public void onTaskStart(DownloadTask arg0, int arg1) {
    }

    public void onTaskEnd(DownloadTask arg0, int arg1) {
    }
}
