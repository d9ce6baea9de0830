package com.bytedance.sdk.openadsdk.core.bridge.handler.popup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.action.runtime.handler.ComponentActionHandler;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/** Answers with the app's identity as the SDK reports it ("app_name", "package_name", "app_version"). */
@ComponentAnnotation
public class SdkExtraHandler implements ComponentActionHandler {
    @Override
    public boolean execute(Map<String, Object> values, Map<String, Object> result, ComponentRequest request) {
        result.put("app_name", com.bytedance.sdk.openadsdk.core.AppInfo.getAppName());
        result.put("package_name", com.bytedance.sdk.openadsdk.core.device.AppUtils.getPackageName2());
        result.put("app_version", com.bytedance.sdk.openadsdk.core.device.AppUtils.getVersionCode());
        request.notifyFinished(result);
        return true;
    }
}
