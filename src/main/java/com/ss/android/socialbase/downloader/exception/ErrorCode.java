package com.ss.android.socialbase.downloader.exception;

/** What a runnable does after it reported a failure: give up, go on at once, or wait to be restarted. */
public enum ErrorCode {
    RETURN, CONTINUE, WAIT
}
