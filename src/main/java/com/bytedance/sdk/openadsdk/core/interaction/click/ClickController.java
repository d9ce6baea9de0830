package com.bytedance.sdk.openadsdk.core.interaction.click;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.download.api.AdController;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/**
 * The controller of a click that may start the ad's download: it keeps the click's type (the
 * express view reports it), the page's video mode and whether the click has been activated by a
 * handled click (the feedback handlers set it before the click is handed on).
 */
public abstract class ClickController extends AdController {
    protected boolean videoMode;
    protected boolean activated;

    protected ClickController(Context context, AdModel model, String eventTag) {
        super(context, model, eventTag);
    }

    public int getClickType() {
        return clickType;
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
