package com.bytedance.sdk.openadsdk.core;

/** The answers of the SDK's requests to the ad server. */
public final class AdCallbacks {
    private AdCallbacks() {
    }

    /** One request's answer: its parsed body, or an error code with its message. */
    public interface ResponseCallback<T> {
        void onError(int code, String message);

        void onSuccess(T response);
    }
}
