package com.ss.android.downloadlib.addownload.compliance;

import android.os.Handler;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import org.json.JSONObject;

public class DownloadMonitor {
    private Handler handler;

    public Handler getHandler() {
        return handler;
    }

    public void sendAdEvent(String arg0, JSONObject arg1, DownloadInfoHolder arg2) {
    }

    public DownloadInfoHolder getDownloadInfo(long arg0) {
        return null;
    }

    public void sendSimpleEvent(String arg0, DownloadInfoHolder arg1) {
    }

    public void sendEvent(String arg0, JSONObject arg1, DownloadInfoHolder arg2) {
    }

    public DownloadInfoHolder getHolder(long arg0) {
        return null;
    }
}
