package com.bytedance.sdk.openadsdk.core.provider;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config.ExtraSettings;
import com.bytedance.sdk.openadsdk.core.settings.ApiStatus;

import org.json.JSONObject;

/**
 * The config the SDK's plug-ins read from the server settings: the live plug-in's API status
 * ("live_api_status", the status block as JSON text) and its extra switches ("live_extra").
 */
public final class AdConfigProvider {
    private static final AdConfigProvider INSTANCE = new AdConfigProvider();

    private AdConfigProvider() {
    }

    public static AdConfigProvider getInstance() {
        return INSTANCE;
    }

    /** Whether the settings can be read (the SDK is started). */
    public boolean isAvailable() {
        return SdkContext.getContext() != null;
    }

    /** Whether the settings turn the remote config (ConfigLoader's load) on. */
    public boolean isConfigEnabled() {
        Object enabled = SdkContext.getSettings().get("config_enabled");
        return enabled instanceof Number && ((Number) enabled).intValue() == 1;
    }

    /** The key the remote config is cached under. */
    public String getConfigKey() {
        Object key = SdkContext.getSettings().get("config_key");
        return key instanceof String ? (String) key : null;
    }

    /** The remote config's address. */
    public String getConfigUrl() {
        Object url = SdkContext.getSettings().get("config_url");
        return url instanceof String ? (String) url : null;
    }

    /** The live plug-in's API status, or null when the settings hold none. */
    public ApiStatus getApiStatus() {
        Object status = SdkContext.getSettings().get("live_api_status");
        return status instanceof String ? ApiStatus.parse((String) status) : null;
    }

    /** The live plug-in's extra switches, or null when the settings hold none. */
    public ExtraSettings getExtraSettings() {
        Object extra = SdkContext.getSettings().get("live_extra");
        return extra instanceof JSONObject ? new ExtraSettings((JSONObject) extra) : null;
    }
}
