package com.ss.android.socialbase.appdownloader.notification;

import android.graphics.Bitmap;

public class DownloadEventSender {
    private static volatile DownloadEventSender sInstance;

    public static DownloadEventSender getInstance() {
        if (sInstance == null) {
            synchronized (DownloadEventSender.class) {
                if (sInstance == null) {
                    sInstance = new DownloadEventSender();
                }
            }
        }
        return sInstance;
    }

    public Bitmap getIcon(int arg0) {
        return null;
    }
}
