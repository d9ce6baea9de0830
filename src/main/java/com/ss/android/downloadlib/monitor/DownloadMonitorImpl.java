package com.ss.android.downloadlib.monitor;

import com.ss.android.socialbase.appdownloader.depend.DownloadMonitor;

public class DownloadMonitorImpl implements DownloadMonitor {
    private static volatile DownloadMonitorImpl sInstance;

    public static DownloadMonitorImpl getInstance() {
        if (sInstance == null) {
            synchronized (DownloadMonitorImpl.class) {
                if (sInstance == null) {
                    sInstance = new DownloadMonitorImpl();
                }
            }
        }
        return sInstance;
    }
}
