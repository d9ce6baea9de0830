package com.bytedance.sdk.openadsdk.core.controller.base;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Carries out an ad's action (its page, link or download) for the page or view that shows the ad. */
public abstract class BaseController {
    protected final Context context;
    protected final AdModel model;
    protected final String eventTag;
    private final Map<String, Object> extraParams = new HashMap<>();

    protected BaseController(Context context, AdModel model, String eventTag) {
        this.context = context;
        this.model = model;
        this.eventTag = eventTag;
    }

    /** Whether the controller acts on handle. */
    public Boolean isEnabled() {
        return model != null && context != null;
    }

    /**
     * Whether the click came from a button (a clickable view) rather than the ad's body, and whether
     * from the ad's text call-to-action: no action reads them, so nothing is kept.
     */
    public void setClickable(boolean clickable) {
    }

    public void setTextAd(boolean textAd) {
    }

    /** Parameters handed on with the action's page. */
    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    /** Runs the ad's action; the JSON is the ad as the action reports it. */
    public abstract void handle(AdModel model, JSONObject adJson);
}
