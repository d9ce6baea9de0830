package com.ss.android.socialbase.downloader.ipc;

public class InitCallback {

    public void onRestored() {
    }
}
