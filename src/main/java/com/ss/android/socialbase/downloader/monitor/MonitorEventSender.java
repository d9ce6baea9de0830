package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

public class MonitorEventSender {

    public void sendEvent(int arg0, String arg1, JSONObject arg2) {
    }
}
