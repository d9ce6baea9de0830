package com.bytedance.sdk.openadsdk.core.bridge.handler.popup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.action.runtime.handler.ComponentActionHandler;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/** Starts the download of the ad's app, on a tap or without one (the download url, else the ad's). The system's download handler (a VIEW intent on the URL) takes it; the request fails when none does. */
@ComponentAnnotation
public class SmartDownloadHandler implements ComponentActionHandler {
    @FieldKeyAnnotation(key = "context")
    private Context context;
    @FieldKeyAnnotation(key = "download_url")
    private String downloadUrl;
    @FieldKeyAnnotation(key = "material_meta")
    private AdModel materialMeta;

    @Override
    public boolean execute(Map<String, Object> values, Map<String, Object> result, ComponentRequest request) {
        String url = downloadUrl;
        if (TextUtils.isEmpty(url) && materialMeta != null) {
            url = materialMeta.getDownloadUrl();
        }
        boolean started = context != null && !TextUtils.isEmpty(url) && view(context, url);
        if (started) {
            request.notifyFinished(result);
        } else {
            request.notifyFailed(result);
        }
        return started;
    }

    /** Starts the VIEW of the URL when a handler takes it (AppUtils.startIntent only asks whether one does). */
    private static boolean view(Context context, String url) {
        android.content.Intent view = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        view.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!com.bytedance.sdk.openadsdk.core.device.AppUtils.startIntent(context, view)) {
            return false;
        }
        try {
            context.startActivity(view);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
