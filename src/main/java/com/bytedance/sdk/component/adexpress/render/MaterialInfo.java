package com.bytedance.sdk.component.adexpress.render;

/**
 * The outcome of a template render: success, or its error code and message; for a web template
 * also whether its page is to be shown and the page's size in dp.
 */
public class MaterialInfo {
    private final boolean success;
    private final boolean visible;
    private final double width;
    private final double height;
    private final int errorCode;
    private final String errorMessage;

    public MaterialInfo(boolean success, boolean visible, double width, double height, int errorCode, String errorMessage) {
        this.success = success;
        this.visible = visible;
        this.width = width;
        this.height = height;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static MaterialInfo success() {
        return new MaterialInfo(true, true, 0, 0, 0, null);
    }

    public static MaterialInfo failure(int code, String message) {
        return new MaterialInfo(false, false, 0, 0, code, message);
    }

    public boolean isVisible() {
        return visible;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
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
