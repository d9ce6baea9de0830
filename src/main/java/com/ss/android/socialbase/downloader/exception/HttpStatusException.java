package com.ss.android.socialbase.downloader.exception;

/** The server answered with an HTTP status the download cannot go on with. */
public class HttpStatusException extends BaseException {
    private final int httpStatusCode;

    public HttpStatusException(int errorCode, int httpStatusCode, String errorMessage) {
        super(errorCode, errorMessage);
        this.httpStatusCode = httpStatusCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }
}
