package com.ss.android.download.api.config;

import org.json.JSONObject;

public class LogListener {

    public void onLog(String arg0, int arg1, JSONObject arg2) {
    }
}
