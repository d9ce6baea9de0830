package com.qq.e.comm.plugin.download;

import java.io.File;

/** A download callback for owners that only want the end: the file, or the error. */
public abstract class DownloadResultListener implements DownloadCallback {

    /** The file is complete. */
    public void onCompleted(File file, long durationMillis) {
    }

    public void onFailed(AdException error) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPrepare(long totalBytes, boolean resumable) {
    }

    @Override
    public void onProgress(long downloaded, long total, int percent) {
    }

    @Override
    public final void onComplete(File file, long durationMillis) {
        onCompleted(file, durationMillis);
    }

    @Override
    public final void onError(AdException error) {
        onFailed(error);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onStop(boolean byPaused) {
    }
}
