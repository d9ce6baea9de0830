package com.ss.android.downloadlib;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.socialbase.downloader.exception.BaseException;

public class EventSender {
    public static Object DownloadEventSender;
    private static volatile EventSender sInstance;

    public static EventSender getInstance() {
        if (sInstance == null) {
            synchronized (EventSender.class) {
                if (sInstance == null) {
                    sInstance = new EventSender();
                }
            }
        }
        return sInstance;
    }

    public void sendClickEvent(long arg0, int arg1) {
    }

    public void sendFunnelEvent(long arg0, boolean arg1, int arg2) {
    }

    public void sendEvent(String arg0, AdDownloadInfo arg1) {
    }

    public void sendUserEvent(String arg0, AdDownloadInfo arg1) {
    }

    public void sendErrorEvent(long arg0, BaseException arg1) {
    }

    public void sendClickEvent(DownloadRecord arg0, int arg1) {
    }

    public static class DownloadEventSender {
    }
}
