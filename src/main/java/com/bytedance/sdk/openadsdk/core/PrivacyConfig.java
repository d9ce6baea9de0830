package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.model.settings.config.LocationResult;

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

    /** Whether downloads may go to the shared storage; when not, they stay in the app's own folder. */
    public boolean isEnabled() {
        return values.optBoolean("external_storage", true);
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

    public boolean isCellInfoAllowed() {
        return values.optBoolean("cell_info", true);
    }

    public boolean canUseLocation() {
        return isLocationAllowed();
    }

    /** The location the app gives instead of the device's ("latitude"/"longitude"); null when it gives none. */
    public LocationResult getLocation() {
        JSONObject location = values.optJSONObject("location_value");
        if (location == null || !location.has("latitude") || !location.has("longitude")) {
            return null;
        }
        return new LocationResult(location.optDouble("latitude"), location.optDouble("longitude"));
    }

    /** The URL the app gives for the SDK's own URL value until one is set. */
    public String getDefaultUrl() {
        return values.optString("default_url", null);
    }

    /** Whether a missing app value is written as the text "null" in the device info. */
    public boolean isPrefixNull() {
        return values.optBoolean("prefix_null", true);
    }

    /** Whether the host name is added to the app key in the device info. */
    public boolean isAddHostname() {
        return values.optBoolean("add_hostname", true);
    }

    /** Whether empty parts are left out of the device info. */
    public boolean isRemoveEmptyParts() {
        return values.optBoolean("remove_empty_parts", true);
    }
}
