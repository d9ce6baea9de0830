package com.bytedance.sdk.openadsdk.core.bridge.handler.popup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.action.runtime.handler.ComponentActionHandler;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/** Answers with the ad's data ("material_meta": the ad's JSON); the request fails without an ad. */
@ComponentAnnotation
public class AdHandler implements ComponentActionHandler {
    @FieldKeyAnnotation(key = "material_meta")
    private AdModel materialMeta;

    @Override
    public boolean execute(Map<String, Object> values, Map<String, Object> result, ComponentRequest request) {
        if (materialMeta == null) {
            request.notifyFailed(result);
            return false;
        }
        result.put("material_meta", materialMeta.toJson());
        request.notifyFinished(result);
        return true;
    }
}
