package com.ss.android.downloadlib.event;

import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import org.json.JSONObject;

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

    public void sendEvent(String arg0, JSONObject arg1, DownloadInfoHolder arg2) {
    }

    public void sendActionEventById(long arg0, int arg1) {
    }

    public void sendDownloadEvent(DownloadInfo arg0) {
    }

    public void sendLabelEvent(String arg0, int arg1, DownloadInfoHolder arg2) {
    }

    public void sendActionEvent(long arg0, int arg1, DownloadInfo arg2) {
    }

    public void sendAdEventWithExtras(String arg0, JSONObject arg1, DownloadInfoHolder arg2) {
    }

    public void sendClickEvent(long arg0, int arg1) {
    }

    public void sendAdEvent(String arg0, JSONObject arg1, DownloadInfoHolder arg2) {
    }

    public void sendSimpleEvent(String arg0, DownloadInfoHolder arg1) {
    }

    public void sendClickEvent(DownloadRecord arg0, int arg1) {
    }
}
