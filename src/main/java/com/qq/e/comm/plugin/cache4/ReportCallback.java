package com.qq.e.comm.plugin.cache4;

/** Told how a report request ended: success, or the HTTP status (0 when it failed to send) and the error. */
public interface ReportCallback {
    void onSuccess();

    void onError(int code, Exception e);
}
