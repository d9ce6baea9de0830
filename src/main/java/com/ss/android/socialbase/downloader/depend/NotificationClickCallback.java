package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class NotificationClickCallback {

    public boolean onNotificationClick(DownloadInfo arg0) {
        return false;
    }

    public boolean onNotificationShow(DownloadInfo arg0) {
        return false;
    }

    public boolean onNotificationCancel(DownloadInfo arg0) {
        return false;
    }
}
