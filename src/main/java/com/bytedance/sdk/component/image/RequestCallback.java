package com.bytedance.sdk.component.image;

/** A callback a request can carry. */
public interface RequestCallback {
    /** The request's result code. */
    int getCode();

    String getMessage();

    /** What made the request fail, or null. */
    Throwable getException();
}
