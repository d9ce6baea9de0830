package com.ss.android.socialbase.downloader.constants;

public class AsyncHandleStatus {
    public static final int ASYNC_HANDLE_RESTART = 1;
    public static final int PENDING = 2;
    public static final int IN_PROGRESS = 3;
    public static final int FINISHED = 4;
}
