package com.bytedance.sdk.openadsdk.core.controller;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler;
import com.bytedance.sdk.openadsdk.core.deeplink.handler.AppDownloadAction;
import com.bytedance.sdk.openadsdk.core.download.api.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** Makes the controller that carries out an ad's action for the given event. */
public final class ControllerFactory {
    private ControllerFactory() {
    }

    /** An ad with an app to download (its play info) gets the download's controller, any other its click's. */
    public static AdController create(Context context, AdModel model, String eventTag) {
        if (model != null && model.getPlayInfo() != null) {
            return new AppDownloadAction(context, model, eventTag);
        }
        return new ClickHandler(context, model, eventTag);
    }

    /** A web download (a URL the ad's page hands on) gets a download controller for that URL. */
    public static AdController createForUrl(Context context, String url, AdModel model, String eventTag) {
        return new AppDownloadAction(context, model, eventTag, url);
    }
}
