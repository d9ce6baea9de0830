package com.ss.android.download.api.config;

import com.ss.android.download.api.model.DownloadEventModel;

/**
 * Host hook that takes the download events: send queues one, sendImmediately sends it at once.
 */
public interface DownloadEventLogger {

    void send(DownloadEventModel eventModel);

    void sendImmediately(DownloadEventModel eventModel);
}
