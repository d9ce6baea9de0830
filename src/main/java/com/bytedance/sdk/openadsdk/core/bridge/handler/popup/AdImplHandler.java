package com.bytedance.sdk.openadsdk.core.bridge.handler.popup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.action.runtime.handler.ComponentActionHandler;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/** Records that the ad was shown (its show event under the event tag); the request fails without an ad. */
@ComponentAnnotation
public class AdImplHandler implements ComponentActionHandler {
    @FieldKeyAnnotation(key = "material_meta")
    private AdModel materialMeta;
    @FieldKeyAnnotation(key = "event_tag")
    private String eventTag;

    @Override
    public boolean execute(Map<String, Object> values, Map<String, Object> result, ComponentRequest request) {
        if (materialMeta == null) {
            request.notifyFailed(result);
            return false;
        }
        com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter.reportTag(materialMeta, eventTag);
        request.notifyFinished(result);
        return true;
    }
}
