package com.bytedance.sdk.component.util.callback;

/** Takes over a component request's execution instead of the router. */
public interface RequestCallback {
    void onExecute();
}
