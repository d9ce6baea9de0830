package com.bytedance.sdk.openadsdk.core.controller;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler;
import com.bytedance.sdk.openadsdk.core.download.api.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** Makes the controller that carries out an ad's action for the given event. */
public final class ControllerFactory {
    private ControllerFactory() {
    }

    public static AdController create(Context context, AdModel model, String eventTag) {
        return new ClickHandler(context, model, eventTag);
    }
}
