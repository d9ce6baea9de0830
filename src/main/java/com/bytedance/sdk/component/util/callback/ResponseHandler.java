package com.bytedance.sdk.component.util.callback;

import com.bytedance.sdk.component.request.ComponentRequest;

import java.util.Map;

/** The outcome of a component request. */
public interface ResponseHandler {
    void onPrepared(ComponentRequest request, Map<String, Object> extras);

    void onFinished(ComponentRequest request, Map<String, Object> extras);

    void onSuccess(ComponentRequest request);

    void onFailure(ComponentRequest request, String message);
}
