package com.ss.android.socialbase.downloader.exception;

/** A failure that carries extra diagnostic text for the monitor. */
public class DownloadExtraException extends BaseException {

    public DownloadExtraException(int errorCode, String errorMessage, String extraInfo) {
        super(errorCode, errorMessage);
        setExtraInfo(extraInfo);
    }
}
