/*
 * Shows the permission dialog for an ad and reports how the user answered. execute registers a
 * callback with AdActionLauncher under adId, asks TTDelegateActivity for the dialog, and completes
 * the request right away. When the user answers, the callback forwards success, dismiss or failure
 * to permissionPopupListener and then dispatches confirmEvent, denyEvent or cancelEvent. The event
 * carries the ad model, the context and the model's JSON. Reporting is skipped when there is no
 * listener, no ad model or no event name.
 */
package com.bytedance.sdk.openadsdk.core.lb.popup;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.action.runtime.dispatch.ComponentActionEvent;
import com.bytedance.sdk.component.action.runtime.handler.ComponentActionHandler;
import com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

@ComponentAnnotation
public class PermissionPopup implements ComponentActionHandler {
    /**
     * When this listener is null, dialog outcomes are neither forwarded nor reported.
     */
    @FieldKeyAnnotation(key = "permission_popup_listener")
    private AdActionLauncher.LaunchCallback permissionPopupListener;
    /**
     * confirmEvent, denyEvent and cancelEvent name the events for success, dismiss and failure; an
     * empty name suppresses that report.
     */
    @FieldKeyAnnotation(key = "confirm_event")
    private String confirmEvent;
    @FieldKeyAnnotation(key = "deny_event")
    private String denyEvent;
    @FieldKeyAnnotation(key = "cancel_event")
    private String cancelEvent;
    @FieldKeyAnnotation(key = "context")
    private Context context;
    @FieldKeyAnnotation(key = "app_manage_model")
    private String appManageModel;
    @FieldKeyAnnotation(key = "ad_id")
    private String adId;
    @FieldKeyAnnotation(key = "material_meta")
    private AdModel materialMeta;

    /**
     * Finishes the request without waiting for the user's answer and always returns true; map is
     * unused.
     */
    @Override
    public boolean execute(Map<String, Object> map, Map<String, Object> map2, ComponentRequest componentRequest) {
        // Register the listener under the ad id before the dialog is shown
        AdActionLauncher.registerCallback(adId, createListener());
        TTDelegateActivity.showPermissionDialog(context, adId, appManageModel);
        componentRequest.notifyFinished(map2);
        return true;
    }

    /**
     * The returned callback reads the fields at the moment an outcome arrives.
     */
    private AdActionLauncher.LaunchCallback createListener() {
        return new AdActionLauncher.LaunchCallback() {
            @Override
            public void onSuccess() {
                if (permissionPopupListener == null) {
                    return;
                }
                // Forwarding happens before reporting, so the listener sees the outcome even when
                // reportEvent returns early.
                permissionPopupListener.onSuccess();
                reportEvent(confirmEvent);
            }

            @Override
            public void onDismiss() {
                if (permissionPopupListener == null) {
                    return;
                }
                permissionPopupListener.onDismiss();
                reportEvent(denyEvent);
            }

            @Override
            public void onFailure() {
                if (permissionPopupListener == null) {
                    return;
                }
                permissionPopupListener.onFailure();
                reportEvent(cancelEvent);
            }
        };
    }

    /**
     * Returns early on a null model or an empty or null name, since the event needs a name and the
     * model's JSON.
     */
    private void reportEvent(String eventName) {
        if (materialMeta == null || TextUtils.isEmpty(eventName)) {
            return;
        }

        // The parameter map holds exactly two entries: the ad model and the context.
        HashMap<String, Object> parameters = new HashMap<>();
        AdModel m = materialMeta;
        parameters.put(decrypt_string.decrypt(new int[]{62474, 103, 107, 126, 111, 120, 99, 107, 102, 85, 103, 111, 126, 107}), m);
        Context c = context;
        parameters.put(decrypt_string.decrypt(new int[]{32704, 163, 175, 174, 180, 165, 184, 180}), c);
        new ComponentActionEvent(eventName)
                .setMeta(m.toJson())
                .setParams(parameters)
                .build()
                .dispatch();
    }
}
