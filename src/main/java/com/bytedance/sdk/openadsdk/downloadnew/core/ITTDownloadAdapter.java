package com.bytedance.sdk.openadsdk.downloadnew.core;

import android.content.Context;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

/**
 * How the ad SDK reaches the app downloader: starting an ad's download and hearing its download
 * events. TTDownloadAdapter hands both on to the download library.
 */
public interface ITTDownloadAdapter {

    /** Starts (or, for an action on a running one, pauses, resumes or opens) the download of an ad. */
    void download(Context context, int action, DownloadStatusChangeListener listener, DownloadModel model);

    /** Registers a handler for the download events of the given type (1: the ad events). */
    void setEventLogHandler(int type, OnEventLogHandler handler);

    interface OnEventLogHandler {

        /** Returns true when the event was handled. */
        boolean onEventLog(int eventType, String tag, String label, String extra, Object extraData);
    }
}
