package com.ss.android.socialbase.downloader.constants;

public class RetryDelayStatus {
    public static final int DELAY_RETRY_NONE = 1;
    public static final int IN_PROGRESS = 2;
    public static final int FINISHED = 3;
}
