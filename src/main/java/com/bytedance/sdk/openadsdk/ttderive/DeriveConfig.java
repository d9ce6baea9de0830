package com.bytedance.sdk.openadsdk.ttderive;

import org.json.JSONObject;

/** A derived (animation) material of an ad: its file and how long it runs. */
public class DeriveConfig {
    private final String url;
    private final long duration;

    public DeriveConfig(String url, long duration) {
        this.url = url;
        this.duration = duration;
    }

    /** Null when the JSON has no material file. */
    public static DeriveConfig fromJson(JSONObject json) {
        if (json == null || json.optString("url", "").isEmpty()) {
            return null;
        }
        return new DeriveConfig(json.optString("url"), json.optLong("duration", 0));
    }

    public String getUrl() {
        return url;
    }

    /** The animation's length in ms. */
    public long getDuration() {
        return duration;
    }
}
