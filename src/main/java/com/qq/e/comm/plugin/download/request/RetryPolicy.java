package com.qq.e.comm.plugin.download.request;

import com.qq.e.comm.plugin.download.ErrorCodes;

/**
 * How often a failed download is tried again: only for errors worth retrying (network, range),
 * a fixed number of times per task type, with a pause between tries.
 */
public class RetryPolicy {
    /** Task type of downloads made without the user (pre-downloads): they retry less. */
    static final int TYPE_BACKGROUND = 1;

    private final int retryCount;
    private final long retryInterval;
    private int attempts;

    public RetryPolicy(int taskType) {
        this.retryCount = taskType == TYPE_BACKGROUND ? 1 : 3;
        this.retryInterval = 3000L;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    /** A retry makes sense for this error: not a pause or cancel, and a transient kind. */
    public boolean shouldRetry(int errorCode) {
        return errorCode != 0 && !ErrorCodes.isPaused(errorCode) && !ErrorCodes.isCancelled(errorCode)
                && ErrorCodes.isRetryable(errorCode);
    }

    /** Counts one retry; true once all allowed retries are used. */
    public boolean isRetryExhausted() {
        attempts++;
        return attempts > retryCount;
    }
}
