package com.bytedance.sdk.openadsdk.core.settings;

import org.json.JSONObject;

/** The media's own terms for an ad (the price it pays), from the ad's media config. */
public class MediaConfig {
    private final String price;

    public MediaConfig(JSONObject json) {
        this.price = json.optString("price", null);
    }

    public String getPrice() {
        return price;
    }
}
