package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

public interface MonitorListener {

    void handleEvent(int arg0, String arg1, JSONObject arg2);

    default void onMonitorEvent(String arg0, JSONObject arg1, Object arg2, Object arg3) {
    }

    default void dispatchEvent(int arg0, String arg1, JSONObject arg2) {
    }
}
