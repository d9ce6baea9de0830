package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.AdRecord;

/**
 * The progress of a plugin download; onComplete(record) when it is complete.
 */
public interface DownloadCallback {
    void onDownloadStart(long length, long startPosition);

    void onProgressUpdate(int percent);

    void onPaused();

    void onError(int code, String message);

    void onComplete(AdRecord record);
}
