package com.bytedance.sdk.openadsdk.core.bridge.handler.popup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.action.runtime.handler.ComponentActionHandler;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/** Answers with the SDK's version ("sdk_version", "sdk_version_code"). */
@ComponentAnnotation
public class SdkHandler implements ComponentActionHandler {
    @Override
    public boolean execute(Map<String, Object> values, Map<String, Object> result, ComponentRequest request) {
        result.put("sdk_version", com.bytedance.sdk.openadsdk.core.SdkConstants.VERSION);
        result.put("sdk_version_code", com.bytedance.sdk.openadsdk.core.SdkConstants.VERSION_CODE);
        request.notifyFinished(result);
        return true;
    }
}
