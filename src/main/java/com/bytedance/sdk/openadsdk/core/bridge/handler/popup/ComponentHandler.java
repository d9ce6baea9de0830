package com.bytedance.sdk.openadsdk.core.bridge.handler.popup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.action.runtime.handler.ComponentActionHandler;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/** Hands the request's values back as its result, for template components that read them. */
@ComponentAnnotation
public class ComponentHandler implements ComponentActionHandler {
    @Override
    public boolean execute(Map<String, Object> values, Map<String, Object> result, ComponentRequest request) {
        result.putAll(values);
        request.notifyFinished(result);
        return true;
    }
}
