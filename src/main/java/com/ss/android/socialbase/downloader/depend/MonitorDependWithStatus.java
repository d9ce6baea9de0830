package com.ss.android.socialbase.downloader.depend;

public class MonitorDependWithStatus {
    private int[] monitorStatus;

    public int[] getMonitorStatus() {
        return monitorStatus;
    }
}
