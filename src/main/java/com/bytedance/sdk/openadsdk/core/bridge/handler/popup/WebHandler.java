package com.bytedance.sdk.openadsdk.core.bridge.handler.popup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.action.runtime.handler.ComponentActionHandler;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/** Opens the ad's page at its url (landing page, privacy policy, app permissions, web end card) in the SDK's web page. The request finishes when the page starts, else fails. */
@ComponentAnnotation
public class WebHandler implements ComponentActionHandler {
    @FieldKeyAnnotation(key = "context")
    private Context context;
    @FieldKeyAnnotation(key = "url")
    private String url;
    @FieldKeyAnnotation(key = "event_tag")
    private String eventTag;
    @FieldKeyAnnotation(key = "material_meta")
    private AdModel materialMeta;

    @Override
    public boolean execute(Map<String, Object> values, Map<String, Object> result, ComponentRequest request) {
        boolean opened = com.bytedance.sdk.openadsdk.core.LandingPageOpener.open(context, url, materialMeta, 0, eventTag, values);
        if (opened) {
            request.notifyFinished(result);
        } else {
            request.notifyFailed(result);
        }
        return opened;
    }
}
