package com.ss.android.downloadlib.jump;

import android.content.Context;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.ipc.monitor.MonitorListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadMonitor {

    public AdDownloadInfo getAdInfo(DownloadInfo arg0) {
        return null;
    }

    public void save(AdDownloadInfo arg0) {
    }

    public AdDownloadInfo getAdInfo(int arg0) {
        return null;
    }

    public DownloadInfoHolder getDownloadInfoHolder(long arg0) {
        return null;
    }

    public void startWatch(Context arg0, boolean arg1) {
    }

    public void report(MonitorListener arg0, Object arg1) {
    }

    public void dispatch() {
    }

    public void logDebug(String arg0, String arg1, String arg2) {
    }

    public void logError(String arg0, String arg1, String arg2) {
    }
}
