package com.bytedance.sdk.openadsdk.core.event.callback;

/** Hands a download's status, in this process, to the app's listener (when one is set). */
public class ReportSink {
    private volatile ControllerCallback listener;

    public void setListener(ControllerCallback listener) {
        this.listener = listener;
    }

    /** Drops the listener: later statuses go nowhere. */
    public void release() {
        listener = null;
    }

    public void onIdle() {
        ControllerCallback target = listener;
        if (target != null) {
            target.onIdle();
        }
    }

    public void onActive(long totalBytes, long currentBytes, String fileName, String appName) {
        ControllerCallback target = listener;
        if (target != null) {
            target.onDownloadActive(totalBytes, currentBytes, fileName, appName);
        }
    }

    public void onPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        ControllerCallback target = listener;
        if (target != null) {
            target.onDownloadPaused(totalBytes, currentBytes, fileName, appName);
        }
    }

    public void onFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        ControllerCallback target = listener;
        if (target != null) {
            target.onDownloadFailed(totalBytes, currentBytes, fileName, appName);
        }
    }

    public void onFinished(long totalBytes, String fileName, String appName) {
        ControllerCallback target = listener;
        if (target != null) {
            target.onDownloadFinished(totalBytes, fileName, appName);
        }
    }

    public void onInstalled(String fileName, String appName) {
        ControllerCallback target = listener;
        if (target != null) {
            target.onInstalled(fileName, appName);
        }
    }
}
