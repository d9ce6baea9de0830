package com.ss.android.socialbase.downloader.downloader;

public class TaskConfig {
    private String monitorId;
    private String monitorGroup;
    private int monitorType;

    public String getMonitorId() {
        return monitorId;
    }

    public String getMonitorGroup() {
        return monitorGroup;
    }

    public int getMonitorType() {
        return monitorType;
    }
}
