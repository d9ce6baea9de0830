package com.qq.e.comm.plugin.download;

import java.io.File;

/** What a (ranged) download tells its owner, from start to its end. */
public interface DownloadCallback {
    void onStart();

    /** The total size is known; resumable when the server takes ranges. */
    void onPrepare(long totalBytes, boolean resumable);

    void onProgress(long downloaded, long total, int percent);

    void onComplete(File file, long durationMillis);

    void onError(AdException error);

    void onCancel();

    /** The download stopped; true when it was paused rather than ended. */
    void onStop(boolean byPaused);
}
