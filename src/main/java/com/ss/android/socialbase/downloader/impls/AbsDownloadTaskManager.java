package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.executor.DownloadTaskRunner;
import com.ss.android.socialbase.downloader.model.DownloadTask;

public class AbsDownloadTaskManager {
    private DownloadTaskRunner downloadServiceHandler;
    private Object allDownloadIds;

    public boolean isDownloadRunning(int arg0) {
        return false;
    }

    public void setDownloadServiceHandler(DownloadTaskRunner arg0) {
        this.downloadServiceHandler = arg0;
    }

    public void putTaskToCache(int arg0, DownloadTask arg1) {
    }

    public void removeTask(int arg0) {
    }

    public Object getAllDownloadIds() {
        return allDownloadIds;
    }

    public void setSpeedLimit(int arg0, long arg1) {
    }

    public Object getDownloadServiceHandler(int arg0) {
        return null;
    }
}
