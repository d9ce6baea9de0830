package com.ss.android.socialbase.downloader.exception;

/** A failure raised with its own error code, so callers can tell it from a plain BaseException. */
public class CodedException extends BaseException {

    public CodedException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
