package com.bytedance.sdk.openadsdk.downloadnew.core;

/**
 * How the ad SDK hears the app downloader's download events. TTDownloadAdapter is the download
 * library's event logger.
 */
public interface ITTDownloadAdapter {

    /** Registers a handler for the download events of the given type (1: the ad events). */
    void setEventLogHandler(int type, OnEventLogHandler handler);

    interface OnEventLogHandler {

        /** Returns true when the event was handled. */
        boolean onEventLog(int eventType, String tag, String label, String extra, Object extraData);
    }
}
