package com.bytedance.sdk.openadsdk.core.interaction.click;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.download.api.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/**
 * The controller of a click that may start the ad's download: it keeps the click's type (the
 * express view reports it). The page's video mode and whether a handled click activated it (the
 * feedback handlers set it before the click is handed on) are read by nothing, so they are not kept.
 */
public abstract class ClickController extends AdController {
    protected ClickController(Context context, AdModel model, String eventTag) {
        super(context, model, eventTag);
    }

    public int getClickType() {
        return clickType;
    }

    public void setVideoMode(boolean videoMode) {
    }

    public void setActivated(boolean activated) {
    }
}
