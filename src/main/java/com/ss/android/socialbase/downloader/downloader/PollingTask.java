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

    public int getTaskStatus(int id) {
        return Downloader.getInstance(DownloadComponentRegistry.getAppContext()).getStatus(id);
    }

    public TaskHandle getTaskHandle(int arg0) {
        return null;
    }

    public DownloadTaskHandler getTaskHandler(int arg0) {
        return null;
    }

    public boolean canResume(int id) {
        return Downloader.getInstance(DownloadComponentRegistry.getAppContext()).canResume(id);
    }

    public void onFinished() {
    }
}
