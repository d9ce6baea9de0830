package com.ss.android.socialbase.downloader.constants;

public class EnqueueType {
    public static EnqueueType ENQUEUE_NONE;
    public static final int ENQUEUE_TAIL = 1;
}
