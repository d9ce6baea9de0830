package com.bytedance.sdk.openadsdk.core;

import org.json.JSONObject;

/**
 * What the app lets the SDK read of the device, as it set it at init (the "privacy" block of the
 * SDK config); everything is allowed while the app says nothing.
 */
public final class PrivacyConfig {
    private final JSONObject values;

    PrivacyConfig(JSONObject values) {
        this.values = values != null ? values : new JSONObject();
    }

    /** Whether the installed-apps list may be queried. */
    public boolean isAppListAllowed() {
        return values.optBoolean("app_list", true);
    }

    /** Whether device ids (Android id, IMEI) may be read. */
    public boolean isDeviceIdAllowed() {
        return values.optBoolean("device_id", true);
    }

    public boolean isLocationAllowed() {
        return values.optBoolean("location", true);
    }

    public boolean isPhoneStateAllowed() {
        return values.optBoolean("phone_state", true);
    }

    public boolean isWifiInfoAllowed() {
        return values.optBoolean("wifi_state", true);
    }
}
