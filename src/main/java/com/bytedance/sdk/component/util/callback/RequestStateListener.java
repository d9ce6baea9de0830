package com.bytedance.sdk.component.util.callback;

/** Told by the router's handler whether a component request succeeded. */
public interface RequestStateListener {
    void onSuccess();

    void onFailure();
}
