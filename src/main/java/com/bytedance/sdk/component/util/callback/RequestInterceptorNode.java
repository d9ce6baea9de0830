package com.bytedance.sdk.component.util.callback;

import com.bytedance.sdk.component.request.ComponentRequest;

import org.json.JSONObject;

import java.util.Map;

/** Sees a component request's URL, parameters and extras as they are resolved. */
public interface RequestInterceptorNode {
    void interceptUrl(String url, ComponentRequest request);

    void interceptParams(JSONObject params, ComponentRequest request);

    void interceptExtras(Map<String, Object> extras, ComponentRequest request);
}
