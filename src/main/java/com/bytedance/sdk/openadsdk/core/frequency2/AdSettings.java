package com.bytedance.sdk.openadsdk.core.frequency2;

import com.bytedance.sdk.openadsdk.core.SdkContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The frequency rule the settings service sends for ads (settings "frequency"): whether it is in
 * force, the slots it holds back, and its value; the SDK's other processes ask for it through
 * ConfigProvider.
 */
public class AdSettings {
    private static final AdSettings instance = new AdSettings("frequency");
    private final String settingsKey;

    AdSettings(String settingsKey) {
        this.settingsKey = settingsKey;
    }

    public static AdSettings getInstance() {
        return instance;
    }

    private JSONObject rule() {
        Object rule = SdkContext.getSettings().get(settingsKey);
        return rule instanceof JSONObject ? (JSONObject) rule : new JSONObject();
    }

    /** Whether the rule holds back the slot. */
    public boolean isKeyEnabled(String slotId) {
        JSONArray slots = rule().optJSONArray("slots");
        if (slots == null || slotId == null) {
            return false;
        }
        for (int i = 0; i < slots.length(); i++) {
            if (slotId.equals(slots.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the rule is in force. */
    public boolean isEnabled() {
        return rule().optBoolean("enabled", false);
    }

    public String getValue() {
        return rule().optString("value", "");
    }
}
