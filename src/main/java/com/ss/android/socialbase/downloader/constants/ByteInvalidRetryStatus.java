package com.ss.android.socialbase.downloader.constants;

/** Where a task stands in its retry after written bytes failed to verify. */
public enum ByteInvalidRetryStatus {
    NONE, IN_PROGRESS, FINISHED
}
