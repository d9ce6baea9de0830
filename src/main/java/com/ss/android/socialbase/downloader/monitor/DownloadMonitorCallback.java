package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

public class DownloadMonitorCallback extends MonitorEventSender {

    public void onEventSucceeded(int arg0, String arg1, JSONObject arg2) {
    }

    public void onEventFailed(int arg0, String arg1, JSONObject arg2) {
    }

    public void sendEvent(int arg0, String arg1, JSONObject arg2) {
    }

    public Object monitorEvent(int arg0, String arg1, JSONObject arg2) {
        return null;
    }
}
