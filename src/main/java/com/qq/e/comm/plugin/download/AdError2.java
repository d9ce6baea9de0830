package com.qq.e.comm.plugin.download;

/** An SDK error: a code, its message and, where one caused it, the throwable. */
public class AdError2 extends Exception {
    private final int code;

    public AdError2(int code, String message) {
        super(message);
        this.code = code;
    }

    public AdError2(String message, int code) {
        this(code, message);
    }

    public AdError2(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public AdError2(String message, Throwable cause, int code) {
        this(code, message, cause);
    }

    /** The cause's message becomes the message. */
    public AdError2(Throwable cause, int code) {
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
