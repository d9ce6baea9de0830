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

    /** A step run by an ad's click sees the click's ad and context unless it was given its own. */
    public void prepare(AdModel adModel, Context context) {
        if (this.adModel == null) this.adModel = adModel;
        if (this.context == null) this.context = context;
    }

    public abstract boolean handle(Map<String, Object> params);
}
