package com.ss.android.downloadlib.event;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import org.json.JSONObject;

public class AdEventReporter {
    private static volatile AdEventReporter sInstance;

    public static AdEventReporter getInstance() {
        if (sInstance == null) {
            synchronized (AdEventReporter.class) {
                if (sInstance == null) {
                    sInstance = new AdEventReporter();
                }
            }
        }
        return sInstance;
    }

    public void sendAdEventWithObject(String arg0, JSONObject arg1, DownloadInfoHolder arg2) {
    }

    public void sendModelEvent(String arg0, DownloadModel arg1, DownloadEventConfig arg2, DownloadController arg3) {
    }
}
