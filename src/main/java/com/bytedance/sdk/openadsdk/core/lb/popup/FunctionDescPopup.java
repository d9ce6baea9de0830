/*
 * Shows the function-description dialog for an ad and turns the user's answer into a reported
 * event. execute registers a callback with AdActionLauncher under adId, asks TTDelegateActivity to
 * show the dialog, then finishes the request at once. The user's choice reaches that callback
 * later. It forwards success, dismiss or failure to functionDescPopupListener and then dispatches
 * the confirm, deny or cancel event, which carries the ad model and context.
 */
package com.bytedance.sdk.openadsdk.core.lb.popup;

import android.content.Context;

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
public class FunctionDescPopup implements ComponentActionHandler {
    /**
     * Outer listener that receives the dialog outcome; while it is null, every outcome is dropped
     * and no event is dispatched.
     */
    @FieldKeyAnnotation(key = "function_desc_popup_listener")
    private AdActionLauncher.LaunchCallback functionDescPopupListener;
    /**
     * confirmEvent, denyEvent and cancelEvent are the event names dispatched for success, dismiss
     * and failure respectively.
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
     * The request is marked finished as soon as the dialog is requested, before the user answers;
     * map is not read, and the method always returns true.
     */
    @Override
    public boolean execute(Map<String, Object> map, Map<String, Object> map2, ComponentRequest componentRequest) {
        // Register the listener under the ad id before the dialog is shown
        AdActionLauncher.registerCallback(adId, createListener());
        TTDelegateActivity.showFunctionDescDialog(context, adId, appManageModel);
        componentRequest.notifyFinished(map2);
        return true;
    }

    /**
     * The anonymous callback reads the fields when an outcome arrives, not when it is created, so
     * later field changes are seen.
     */
    private AdActionLauncher.LaunchCallback createListener() {
        return new AdActionLauncher.LaunchCallback() {
            @Override
            public void onSuccess() {
                // The null check also skips reporting, so an event is only dispatched when a
                // listener exists.
                if (functionDescPopupListener == null) {
                    return;
                }
                functionDescPopupListener.onSuccess();
                // The listener is notified before the event is dispatched, so a listener exception
                // prevents the report.
                reportEvent(confirmEvent);
            }

            @Override
            public void onDismiss() {
                if (functionDescPopupListener == null) {
                    return;
                }
                functionDescPopupListener.onDismiss();
                reportEvent(denyEvent);
            }

            @Override
            public void onFailure() {
                if (functionDescPopupListener == null) {
                    return;
                }
                functionDescPopupListener.onFailure();
                reportEvent(cancelEvent);
            }
        };
    }

    /**
     * Builds a two-entry parameter map of the ad model and the context, attaches the model's JSON
     * as meta, and dispatches an event named eventName.
     */
    private void reportEvent(String eventName) {
        HashMap<String, Object> parameters = new HashMap<>();
        AdModel m = materialMeta;
        parameters.put(decrypt_string.decrypt(new int[]{983, 186, 182, 163, 178, 165, 190, 182, 187, 136, 186, 178, 163, 182}), m);
        Context c = context;
        parameters.put(decrypt_string.decrypt(new int[]{14908, 95, 83, 82, 72, 89, 68, 72}), c);
        new ComponentActionEvent(eventName)
                .setMeta(m.toJson())
                .setParams(parameters)
                .build()
                .dispatch();
    }
}
