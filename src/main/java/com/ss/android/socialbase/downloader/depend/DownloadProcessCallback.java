package com.ss.android.socialbase.downloader.depend;

public class DownloadProcessCallback {

    public void onCallback(int arg0, int arg1) {
    }
}
