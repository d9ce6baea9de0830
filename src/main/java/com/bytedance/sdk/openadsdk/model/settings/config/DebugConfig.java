package com.bytedance.sdk.openadsdk.model.settings.config;

import org.json.JSONObject;

/** The settings' debug block: whether the SDK checks the device's debug switch at start. */
public class DebugConfig {
    private final boolean debugCheckEnabled;

    public DebugConfig(JSONObject json) {
        this.debugCheckEnabled = json != null && json.optBoolean("debug_check", false);
    }

    public boolean isDebugCheckEnabled() {
        return debugCheckEnabled;
    }
}
