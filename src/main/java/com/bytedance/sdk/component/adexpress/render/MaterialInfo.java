package com.bytedance.sdk.component.adexpress.render;

/**
 * The outcome of a template render: success, or its error code and message; for a web template
 * also whether its page is to be shown and the page's size in dp.
 */
public class MaterialInfo {
    private boolean success;
    private final boolean visible;
    private double width;
    private double height;
    private int orientation;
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

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /** The rendered template's size in dp, once measured. */
    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
