package com.bytedance.sdk.openadsdk.core.bridge.handler.popup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.action.runtime.handler.ComponentActionHandler;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.openadsdk.core.device.LocationHelper;
import com.bytedance.sdk.openadsdk.core.device.LocationInfo;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/**
 * Answers with the device's location ("latitude", "longitude") as the SDK's location service
 * (LocationHelper) gives it: its kept fix, or the app's own location when the app allows no device
 * location; the request fails while none is known (a first ask starts the service's fetch).
 */
@ComponentAnnotation
public class GeolocationHandler implements ComponentActionHandler {
    @FieldKeyAnnotation(key = "context")
    private Context context;

    @Override
    public boolean execute(Map<String, Object> values, Map<String, Object> result, ComponentRequest request) {
        LocationInfo location = context == null ? null : LocationHelper.getLocation(context);
        if (location == null) {
            request.notifyFailed(result);
            return false;
        }
        result.put("latitude", location.latitude);
        result.put("longitude", location.longitude);
        request.notifyFinished(result);
        return true;
    }
}
