package com.ss.android.socialbase.appdownloader.callback;

import android.content.Context;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadEventHandler {
    private String eventTag;

    public void onAppEvent(Context arg0, String arg1) {
    }

    public void onDownloadInfoEvent(DownloadInfo arg0) {
    }

    public boolean shouldHandle(boolean arg0) {
        return false;
    }

    public String getEventTag() {
        return eventTag;
    }

    public void onPackageEvent(int arg0, String arg1, String arg2, String arg3) {
    }

    public void onStatusEvent(int arg0, String arg1, int arg2, long arg3) {
    }
}
