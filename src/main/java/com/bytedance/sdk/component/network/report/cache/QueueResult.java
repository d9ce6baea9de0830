package com.bytedance.sdk.component.network.report.cache;

/** The outcome of one upload: server success, status code, message, network error, error tag. */
public class QueueResult {
    public final boolean success;
    public final int code;
    public final String message;
    public final boolean networkError;
    public final String tag;

    public QueueResult(boolean success, int code, String message, boolean networkError, String tag) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.networkError = networkError;
        this.tag = tag;
    }
}
