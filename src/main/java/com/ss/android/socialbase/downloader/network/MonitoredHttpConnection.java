package com.ss.android.socialbase.downloader.network;

public class MonitoredHttpConnection {

    public void onError(Throwable arg0) {
    }
}
