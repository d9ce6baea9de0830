package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The SDK's config as the app set it at init (app id and name, user and device ids, the ad and
 * upload server hosts) and the switches that go with it, kept in the SDK's preferences under
 * {@link #PREFS_KEY}; each value has its default while none is stored.
 */
public final class AdConfigManager {
    public static final String PREFS_KEY = "sdk_config";
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    private JSONObject values() {
        if (SdkContext.getContext() != null) {
            String stored = AppContext.getInstance().getString(PREFS_KEY, null);
            if (!TextUtils.isEmpty(stored)) {
                try {
                    return new JSONObject(stored);
                } catch (Exception ignored) {
                }
            }
        }
        return new JSONObject();
    }

    public String getAppId() {
        return values().optString("app_id", "");
    }

    public String getAppName() {
        return values().optString("app_name", "");
    }

    public String getUserId() {
        return values().optString("user_id", "");
    }

    /** The device id the app hands in; empty when the SDK is to read its own. */
    public String getDeviceId() {
        return values().optString("device_id", "");
    }

    /** The extra data the app passes with each request. */
    public String getConfig() {
        return values().optString("extra_data", "");
    }

    /** The whole config, as the crash log records it. */
    public String getConfigValue() {
        return values().toString();
    }

    public String getOrderZone() {
        return values().optString("order_zone", "");
    }

    public String getScriptUrl() {
        return values().optString("script_url", "");
    }

    /** The ad server's host (host[:port]). */
    public String getApiHost() {
        return values().optString("api_host", "");
    }

    /** The back-up ad server's host, used when the main one fails. */
    public String getSecondaryHost() {
        return values().optString("secondary_host", getApiHost());
    }

    /** The log upload and time-sync server's host. */
    public String getUploadHost() {
        return values().optString("upload_host", "");
    }

    public boolean isSystemDirCheckEnabled() {
        return values().optBoolean("system_dir_check", false);
    }

    public boolean isBrowserQueryEnabled() {
        return values().optBoolean("browser_query", true);
    }

    public boolean isAdCacheByKeyEnabled() {
        return values().optBoolean("ad_cache_by_key", false);
    }

    /** -1 keeps the link type the ad gives. */
    public int getLinkTypeOverride() {
        return values().optInt("link_type_override", -1);
    }

    /** How the download permission is asked for this slot type (0: the ad's own rule). */
    public int getPermissionMode(int slotType) {
        JSONObject modes = values().optJSONObject("permission_modes");
        return modes == null ? 0 : modes.optInt(String.valueOf(slotType), 0);
    }

    /** How this slot's splash material loads (4: shown without fetching it first); 0 when unset. */
    public int getSplashLoadMode(int slotId) {
        JSONObject modes = values().optJSONObject("splash_load_modes");
        return modes == null ? 0 : modes.optInt(String.valueOf(slotId), 0);
    }

    /** Comma-separated domains whose pages may call the SDK. */
    public String getTrustedDomains() {
        return values().optString("trusted_domains", "");
    }

    /** Whether opening a link with this scheme clears the task it lands in. */
    public boolean shouldClearTask(String scheme) {
        org.json.JSONArray schemes = values().optJSONArray("clear_task_schemes");
        if (schemes == null || scheme == null) {
            return false;
        }
        for (int i = 0; i < schemes.length(); i++) {
            if (scheme.equals(schemes.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** Whether this slot's videos load on Wi-Fi alone. */
    public boolean isWifiOnly(String slotId) {
        org.json.JSONArray slots = values().optJSONArray("wifi_only_slots");
        if (slots == null) {
            return false;
        }
        for (int i = 0; i < slots.length(); i++) {
            if (slots.optString(i).equals(slotId)) {
                return true;
            }
        }
        return false;
    }

    /** The app's privacy choices (the "privacy" block). */
    public PrivacyConfig getPrivacyConfig() {
        return new PrivacyConfig(values().optJSONObject("privacy"));
    }

    /** Whether the URLs to open at start are switched off. */
    public boolean isOpenUrlDisabled() {
        return values().optBoolean("open_url_disabled", false);
    }

    /** The URLs whose resolvability is checked at start; null when none are set. */
    public java.util.List<String> getOpenUrls() {
        org.json.JSONArray urls = values().optJSONArray("open_urls");
        if (urls == null) {
            return null;
        }
        java.util.List<String> list = new java.util.ArrayList<>();
        for (int i = 0; i < urls.length(); i++) {
            list.add(urls.optString(i));
        }
        return list;
    }

    /** How many of the open URLs are checked. */
    public int getOpenUrlCount() {
        return values().optInt("open_url_count", 0);
    }

    /** The app id the host set at run time (over the configured one); empty when none. */
    public String getCustomAppId() {
        return values().optString("custom_app_id", "");
    }

    /** Whether crashes stop being checked for the SDK's own frames. */
    public boolean isStackCheckDisabled() {
        return values().optBoolean("stack_check_disabled", false);
    }

    /** Whether the app runs the SDK in restricted mode. */
    public boolean isRestrictedMode() {
        return values().optBoolean("restricted_mode", false);
    }

    /** Whether app downloads show their notification (else they install without one). */
    public boolean isShowNotification() {
        return values().optBoolean("show_notification", true);
    }

    /** The host's plug-ins by package name ("plugins"): each an object with its version name. */
    public JSONObject getPluginConfig() {
        JSONObject plugins = values().optJSONObject("plugins");
        return plugins != null ? plugins : new JSONObject();
    }

    public boolean isCustomNetworkEnabled() {
        return values().optBoolean("custom_network", false);
    }
}
