package com.bytedance.sdk.openadsdk.core.download.click;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.controller.click.ClickHandler;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/** A download click's controller. */
public abstract class DownloadActionImpl extends ClickHandler {
    protected DownloadActionImpl(Context context, AdModel model, String eventTag) {
        super(context, model, eventTag);
    }
}
