package com.bytedance.sdk.component.adexpress.render;

/** The outcome of a template render: success, or its error code and message. */
public class MaterialInfo {
    private final boolean success;
    private final int errorCode;
    private final String errorMessage;

    private MaterialInfo(boolean success, int errorCode, String errorMessage) {
        this.success = success;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static MaterialInfo success() {
        return new MaterialInfo(true, 0, null);
    }

    public static MaterialInfo failure(int code, String message) {
        return new MaterialInfo(false, code, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
