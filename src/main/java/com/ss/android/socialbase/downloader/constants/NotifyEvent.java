package com.ss.android.socialbase.downloader.constants;

public class NotifyEvent {
    public static final int COMPLETE = 1;
    public static final int DESTROY = 2;
}
