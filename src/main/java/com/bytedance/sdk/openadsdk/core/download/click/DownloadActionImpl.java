package com.bytedance.sdk.openadsdk.core.download.click;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** A download click's controller that also keeps whether the page shows the ad as a video. */
public abstract class DownloadActionImpl extends ClickHandler {
    protected boolean videoMode;

    protected DownloadActionImpl(Context context, AdModel model, String eventTag) {
        super(context, model, eventTag);
    }

    public void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
    }
}
