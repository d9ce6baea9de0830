package com.ss.android.socialbase.downloader.ipc;

public class MonitorListener {
    public static Object Stub;

    public Object asBinder() {
        return null;
    }

    public static class Callback {

        public void onLoaded(Object arg0, Object arg1) {
        }
    }
}
