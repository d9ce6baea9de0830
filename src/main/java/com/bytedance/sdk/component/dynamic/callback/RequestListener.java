package com.bytedance.sdk.component.dynamic.callback;

import com.bytedance.sdk.component.dynamic.request.RequestTask;
import com.bytedance.sdk.component.request.ComponentRequest;

/** Hears whether a rule request could be made. */
public interface RequestListener {
    /** The request for the rule; it runs once this returns. */
    void onSuccess(ComponentRequest request);

    /** No rule of that name in the config. */
    void onFailure(RequestTask task);
}
