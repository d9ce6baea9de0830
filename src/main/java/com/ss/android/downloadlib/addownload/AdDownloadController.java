package com.ss.android.downloadlib.addownload;

public class AdDownloadController {

    public void notifyInstalled() {
    }
}
