package com.ss.android.socialbase.downloader.depend;

public class MonitorListener {

    public void onComplete() {
    }

    public void onDestroy() {
    }
}
