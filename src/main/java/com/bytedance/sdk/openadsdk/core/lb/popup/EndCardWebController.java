package com.bytedance.sdk.openadsdk.core.lb.popup;

import android.content.Context;

import com.bytedance.sdk.component.action.runtime.handler.DownloadEventSender;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.openadsdk.core.LandingPageOpener;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/** Opens the ad's web end card (its url) as a page; the request fails when it can't start. */
@ComponentAnnotation
public class EndCardWebController implements DownloadEventSender {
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
        boolean opened = LandingPageOpener.open(context, url, materialMeta, 0, eventTag, values);
        if (opened) {
            request.notifyFinished(result);
        } else {
            request.notifyFailed(result);
        }
        return opened;
    }
}
