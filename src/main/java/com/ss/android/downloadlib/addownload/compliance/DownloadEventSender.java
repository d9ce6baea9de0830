package com.ss.android.downloadlib.addownload.compliance;

import org.json.JSONObject;

public class DownloadEventSender {

    public void sendEventById(String arg0, JSONObject arg1, long arg2) {
    }
}
