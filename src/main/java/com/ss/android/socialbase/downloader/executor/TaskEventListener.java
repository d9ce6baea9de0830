package com.ss.android.socialbase.downloader.executor;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.CodedException;
import com.ss.android.socialbase.downloader.exception.ErrorCode;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.HttpResponseCode;
import com.ss.android.socialbase.downloader.segment.PoolClosedException;

public class TaskEventListener {

    public DownloadSegment obtainNextChunk(int arg0) {
        return null;
    }

    public void onRunnableFinished(DownloadRunnable arg0) {
    }

    public void onInvalidResponse(HttpConnection arg0) {
    }

    public void onError(BaseException arg0) {
    }

    public void onException(BaseException arg0, boolean arg1) {
    }

    public boolean canRetry(BaseException arg0) {
        return false;
    }

    public ErrorCode onChunkRetry(DownloadSegment arg0, BaseException arg1, long arg2) {
        return null;
    }

    public ErrorCode onRetry(BaseException arg0, long arg1) {
        return null;
    }

    public void onChunkDowngradeRetry(BaseException arg0) {
    }

    public boolean onBytesRead(int arg0) {
        return false;
    }

    public boolean onBytesWritten(int arg0) throws PoolClosedException {
        return false;
    }

    public void onTotalSize(long arg0) {
    }

    public void onUrlSelected(String arg0, HttpResponseCode arg1, long arg2) {
    }

    public void onError(CodedException arg0) {
    }
}
