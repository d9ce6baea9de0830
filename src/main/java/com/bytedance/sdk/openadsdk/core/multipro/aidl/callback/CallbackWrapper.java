package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback;

import com.bytedance.sdk.openadsdk.core.AdEventListener;
import com.bytedance.sdk.openadsdk.core.device.CallbackRouter;

/**
 * Hands a CallbackRouter callback to the remote service as an event listener: the service's event
 * without data completes it, one with data gives it the result.
 */
public class CallbackWrapper extends AdEventListener.Stub {
    private final CallbackRouter.LaunchCallback callback;

    public CallbackWrapper(CallbackRouter.LaunchCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onAction(String action) {
        if (callback != null) {
            callback.onResult(action);
        }
    }
}
