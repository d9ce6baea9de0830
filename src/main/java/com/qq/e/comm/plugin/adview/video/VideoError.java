package com.qq.e.comm.plugin.adview.video;

/** A failure of an ad's video: its error code and message. */
public class VideoError {
    private final int errorCode;
    private final String message;

    public VideoError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
