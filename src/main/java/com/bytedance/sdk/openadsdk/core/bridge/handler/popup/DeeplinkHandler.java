package com.bytedance.sdk.openadsdk.core.bridge.handler.popup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.action.runtime.handler.ComponentActionHandler;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/** Opens the ad's deep link (its url, else the ad's own link); the request fails when no app takes it. */
@ComponentAnnotation
public class DeeplinkHandler implements ComponentActionHandler {
    @FieldKeyAnnotation(key = "context")
    private Context context;
    @FieldKeyAnnotation(key = "url")
    private String url;
    @FieldKeyAnnotation(key = "material_meta")
    private AdModel materialMeta;

    @Override
    public boolean execute(Map<String, Object> values, Map<String, Object> result, ComponentRequest request) {
        String link = url;
        if (TextUtils.isEmpty(link) && materialMeta != null) {
            link = materialMeta.getOpenUrl();
        }
        boolean opened = com.bytedance.sdk.openadsdk.core.device.AppUtils.openSchemeUri(context, link);
        if (opened) {
            request.notifyFinished(result);
        } else {
            request.notifyFailed(result);
        }
        return opened;
    }
}
