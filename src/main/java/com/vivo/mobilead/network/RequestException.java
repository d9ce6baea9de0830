package com.vivo.mobilead.network;

/**
 * A request that failed: on the network, or with an error code in the server's answer.
 */
public class RequestException extends Exception {
    private final int errorCode;

    public RequestException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
