package com.ss.android.socialbase.downloader.depend;

public class NotificationClickCallback {

    public boolean onNotificationClick(Object arg0) {
        return false;
    }

    public boolean onNotificationShow(Object arg0) {
        return false;
    }

    public boolean onNotificationCancel(Object arg0) {
        return false;
    }
}
