package com.bytedance.sdk.openadsdk.core.bridge.handler.popup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.action.runtime.handler.DownloadEventSender;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import java.util.Map;

/**
 * Answers with the device's last known location ("latitude", "longitude"), when the app allows
 * location and a provider has one; the request fails otherwise.
 */
@ComponentAnnotation
public class GeolocationHandler implements DownloadEventSender {
    @FieldKeyAnnotation(key = "context")
    private Context context;

    @Override
    public boolean execute(Map<String, Object> values, Map<String, Object> result, ComponentRequest request) {
        android.location.Location location = null;
        try {
            if (context != null && com.bytedance.sdk.openadsdk.core.SdkManager.getInstance().getPrivacyConfig().isLocationAllowed()) {
                android.location.LocationManager manager =
                        (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                for (String provider : manager.getProviders(true)) {
                    location = manager.getLastKnownLocation(provider);
                    if (location != null) {
                        break;
                    }
                }
            }
        } catch (Throwable ignored) {
            location = null;
        }
        if (location == null) {
            request.notifyFailed(result);
            return false;
        }
        result.put("latitude", location.getLatitude());
        result.put("longitude", location.getLongitude());
        request.notifyFinished(result);
        return true;
    }
}
