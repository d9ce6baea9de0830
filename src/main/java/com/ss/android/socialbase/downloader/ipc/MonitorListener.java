package com.ss.android.socialbase.downloader.ipc;

import java.util.Map;

public class MonitorListener {
    public static Object Stub;

    public Object asBinder() {
        return null;
    }

    public static class Callback {

        public void onLoaded(Map arg0, Map arg1) {
        }
    }
}
