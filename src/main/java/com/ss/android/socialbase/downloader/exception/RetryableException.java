package com.ss.android.socialbase.downloader.exception;

/** Thrown to ask the task to retry, for example after the network came back. */
public class RetryableException extends BaseException {

    public RetryableException() {
        super(1049, "retry");
    }
}
