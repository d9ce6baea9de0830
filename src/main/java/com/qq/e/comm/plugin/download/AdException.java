package com.qq.e.comm.plugin.download;

/** An SDK error: a code, its message and, where one caused it, the throwable. */
public class AdException extends Exception {
    private final int code;

    public AdException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AdException(String message, int code) {
        this(code, message);
    }

    public AdException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public AdException(String message, Throwable cause, int code) {
        this(code, message, cause);
    }

    /** The cause's message becomes the message. */
    public AdException(Throwable cause, int code) {
        this(code, cause == null ? null : cause.getMessage(), cause);
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
