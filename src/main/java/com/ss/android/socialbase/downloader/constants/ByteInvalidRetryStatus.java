package com.ss.android.socialbase.downloader.constants;

public class ByteInvalidRetryStatus {
    public static final int IN_PROGRESS = 1;
    public static final int FINISHED = 2;
}
