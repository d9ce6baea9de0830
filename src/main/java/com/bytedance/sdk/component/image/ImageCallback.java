package com.bytedance.sdk.component.image;

/** Receives the loaded image or the failure code. */
public interface ImageCallback<T> {
    void onSuccess(ImageResult<T> result);

    /** Callers that only want the image may leave failures unhandled. */
    default void onFailure(int code, String message, Throwable e) {
    }
}
