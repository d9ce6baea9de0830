package com.ss.android.socialbase.downloader.depend;

public class TaskDoneCallback {

    public void onDone() {
    }
}
