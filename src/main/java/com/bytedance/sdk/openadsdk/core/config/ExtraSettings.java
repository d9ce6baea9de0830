package com.bytedance.sdk.openadsdk.core.config;

import org.json.JSONObject;

/** The live plug-in's extra switches from the server settings. */
public final class ExtraSettings {
    private final JSONObject values;

    public ExtraSettings(JSONObject values) {
        this.values = values != null ? values : new JSONObject();
    }

    /** Whether the plug-in's extra features are on ("enabled": 1). */
    public boolean isEnabled() {
        return values.optInt("enabled", 0) == 1;
    }
}
