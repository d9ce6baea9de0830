package com.ss.android.socialbase.appdownloader.notification;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadMonitor {

    public DownloadInfo getDownloadInfo(int arg0) {
        return null;
    }

    public Object getFileInterceptor(int arg0) {
        return null;
    }
}
