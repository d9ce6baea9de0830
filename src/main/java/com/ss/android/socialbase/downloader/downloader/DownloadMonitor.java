package com.ss.android.socialbase.downloader.downloader;

public class DownloadMonitor {

    public void startService() {
    }
}
