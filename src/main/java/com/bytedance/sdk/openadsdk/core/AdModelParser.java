package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;

import org.json.JSONObject;

/** Reads one ad of the ad server's answer into an AdModel; no JSON gives no ad. */
public final class AdModelParser {
    private AdModelParser() {
    }

    public static AdModel parse(JSONObject json) {
        return json == null ? null : new AdModel(json);
    }

    /** An AdModel again from the JSON that AdModel.toJson gave. */
    public static AdModel fromJson(JSONObject json) {
        return parse(json);
    }
}
