package com.bytedance.sdk.openadsdk.core.render.request;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.ViewContext;

import java.util.Map;

/**
 * One step of an ad view's event handling (a report, a check): it holds the ad, its context and
 * the view's state, and handles the step's parameters; true stops the steps after it.
 */
public abstract class AdRequestBase {
    protected AdModel adModel;
    protected Context context;
    protected ViewContext viewContext;

    public void setViewContext(ViewContext viewContext) {
        this.viewContext = viewContext;
    }

    public abstract boolean handle(Map<String, Object> params);
}
