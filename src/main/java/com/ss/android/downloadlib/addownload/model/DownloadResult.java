package com.ss.android.downloadlib.addownload.model;

/**
 * The outcome of a jump or open: its type (3 market, 4 app, 5 success, 6 failure and so on), an
 * error code for a failure and a message (for example the package that was opened).
 */
public class DownloadResult {
    private final int type;
    private final Integer errorCode;
    private final String message;

    public DownloadResult(int type) {
        this(type, null, null);
    }

    public DownloadResult(int type, int errorCode) {
        this(type, errorCode, null);
    }

    public DownloadResult(int type, String message) {
        this(type, null, message);
    }

    private DownloadResult(int type, Integer errorCode, String message) {
        this.type = type;
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    /** The error code under the name the event code reads it by. */
    public Integer getCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /** The label events carry: the message when there is one. */
    public String getLabel() {
        return message;
    }
}
