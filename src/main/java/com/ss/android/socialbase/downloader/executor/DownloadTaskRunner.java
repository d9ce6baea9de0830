package com.ss.android.socialbase.downloader.executor;

import com.ss.android.socialbase.downloader.model.DownloadTask;
import java.util.concurrent.Future;

public class DownloadTaskRunner implements Runnable {
    private int downloadId;
    private DownloadTask downloadTask;
    private boolean running;
    private Future future;

    public DownloadTaskRunner(DownloadTask arg0, Object arg1) {
    }

    public void markStarted() {
    }

    public int getDownloadId() {
        return downloadId;
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean cancel() {
        return false;
    }

    public void pause() {
    }

    public Future getFuture() {
        return future;
    }

    public void notifyProgress(long arg0) {
    }

    public void setFuture(Object arg0) {
    }

    public void run() {
    }
}
