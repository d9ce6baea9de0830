package com.vivo.mobilead.model;

/**
 * An error inside the SDK (material download, image load): a message and a code.
 */
public class GalbeTecError {
    private final String errorMsg;
    private final int errorCode;

    public GalbeTecError(String errorMsg, int errorCode) {
        this.errorMsg = errorMsg;
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
