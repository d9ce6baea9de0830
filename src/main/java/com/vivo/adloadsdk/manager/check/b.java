package com.vivo.adloadsdk.manager.check;

import com.vivo.adloadsdk.manager.entity.AdRecord;

/**
 * The progress of a plugin download; a(record) when it is complete.
 */
public interface b {
    void onDownloadStart(long length, long startPosition);

    void onProgressUpdate(int percent);

    void onPaused();

    void onError(int code, String message);

    void a(AdRecord record);
}
