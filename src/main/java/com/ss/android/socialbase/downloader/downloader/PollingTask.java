package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.depend.DownloadTaskHandler;

public class PollingTask {
    private static volatile PollingTask sInstance;

    public static PollingTask getInstance() {
        if (sInstance == null) {
            synchronized (PollingTask.class) {
                if (sInstance == null) {
                    sInstance = new PollingTask();
                }
            }
        }
        return sInstance;
    }

    public int getTaskStatus(int arg0) {
        return 0;
    }

    public TaskHandle getTaskHandle(int arg0) {
        return null;
    }

    public DownloadTaskHandler getTaskHandler(int arg0) {
        return null;
    }

    public boolean canResume(int arg0) {
        return false;
    }

    public void onFinished() {
    }
}
