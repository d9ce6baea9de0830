package com.ss.android.socialbase.downloader.constants;

/** Where a task stands in the async handling that may restart it. */
public enum AsyncHandleStatus {
    ASYNC_HANDLE_NONE, ASYNC_HANDLE_RESTART, PENDING, IN_PROGRESS, FINISHED
}
