package com.ss.android.socialbase.downloader.constants;

/** Where a task stands in its delayed retry. */
public enum RetryDelayStatus {
    DELAY_RETRY_NONE, IN_PROGRESS, FINISHED
}
