package com.ss.android.socialbase.downloader.exception;

public class ErrorCode {
    public static final int WAIT = 1;
}
