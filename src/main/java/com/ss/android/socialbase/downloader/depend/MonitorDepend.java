package com.ss.android.socialbase.downloader.depend;

public class MonitorDepend extends MonitorDependWithStatus {
    private String monitorScene;

    public String getMonitorScene() {
        return monitorScene;
    }

    public void reportJson(Object arg0) {
    }
}
