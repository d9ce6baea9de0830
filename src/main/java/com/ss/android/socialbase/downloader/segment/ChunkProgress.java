package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class ChunkProgress implements Runnable {
    public int workerId;
    public Object currentEntry;
    public Object range;
    public long lastProgressTime;
    public long startTime;
    public long finishTime;
    private long offset;
    private boolean failed;
    private long currentOffset;
    private boolean stopped;
    private boolean finished;
    private long recentBytes;
    private long expectedOffset;
    private Object future;

    public ChunkProgress(DownloadInfo arg0, ChunkScheduler arg1, BufferPool arg2, FileKey arg3, int arg4) {
    }

    public long getOffset() {
        return offset;
    }

    public void start() {
    }

    public void setFailed(boolean arg0) {
        this.failed = arg0;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public void release() {
    }

    public void setStopped(boolean arg0) {
        this.stopped = arg0;
    }

    public void abort() {
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean assignUrl(FileKey arg0) {
        return false;
    }

    public boolean cancelWork(boolean arg0) {
        return false;
    }

    public long bytesBetween(long arg0, long arg1) {
        return 0L;
    }

    public long getRecentBytes() {
        return recentBytes;
    }

    public void updateSpeedSample(long arg0) {
    }

    public long getExpectedOffset() {
        return expectedOffset;
    }

    public boolean tryTruncate(long arg0) {
        return false;
    }

    public void run() {
    }

    public void setFuture(Object arg0) {
        this.future = arg0;
    }
}
