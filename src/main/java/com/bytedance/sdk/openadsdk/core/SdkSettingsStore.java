package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The SDK's settings as the settings service last sent them, kept in the SDK's preferences; each
 * value has its default while no settings are stored.
 */
public final class SdkSettingsStore {
    static final String PREFS_KEY = "sdk_settings";
    private volatile JSONObject values;

    private JSONObject values() {
        JSONObject current = values;
        if (current == null) {
            current = new JSONObject();
            if (SdkContext.getContext() != null) {
                String stored = AppContext.getInstance().getString(PREFS_KEY, null);
                if (!TextUtils.isEmpty(stored)) {
                    try {
                        current = new JSONObject(stored);
                    } catch (Exception ignored) {
                    }
                }
                values = current;
            }
        }
        return current;
    }

    /** Most preloaded resources kept on disk. */
    public int getMaxCacheCount() {
        return values().optInt("max_cache_count", 20);
    }

    /** Whether a splash ad's material is preloaded and checked before the local loader hands it on. */
    public boolean isCacheEnabled() {
        return values().optInt("splash_cache", 1) == 1;
    }

    /** How loaded reward (or full-screen) ads are kept until shown (RewardDisplayReporter's modes); 1 by default. */
    public int getRewardCacheMode(boolean isReward) {
        return values().optInt(isReward ? "reward_cache_mode" : "full_screen_cache_mode", 1);
    }

    private boolean listed(String key, String value) {
        org.json.JSONArray list = values().optJSONArray(key);
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.length(); i++) {
            if (TextUtils.equals(list.optString(i), value)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the slot's ads may be served from an ad response the app kept (its cached response). */
    public boolean isLocalCacheEnabled(String codeId) {
        return listed("local_cache_slots", codeId);
    }

    /** Whether ads of the placement get their video preloaded; all placements while the settings name none. */
    public boolean isPreloadAllowed(String placement) {
        return values().optJSONArray("preload_placements") == null || listed("preload_placements", placement);
    }

    /** The global switch of ad video preload. */
    public boolean isPreloadEnabled() {
        return values().optInt("preload_enabled", 1) == 1;
    }

    /** Whether the placement's ads may show their corner (play) config. */
    public boolean isEnabledFor(String placement) {
        return listed("corner_placements", placement);
    }

    /** Whether the slot renders its ads through templates (express). */
    public boolean isExpressSlot(String codeId) {
        return listed("express_slots", codeId);
    }

    /** Least time (ms) between two reads of a slot's cached reward ad; 0: no limit. */
    public long getQueryInterval(String codeId) {
        JSONObject intervals = values().optJSONObject("query_intervals");
        return intervals == null ? 0L : intervals.optLong(codeId, 0L);
    }

    /** Whether main-thread work may run at once on the calling thread. */
    public boolean shouldRunDirectly() {
        return values().optInt("run_directly", 0) == 1;
    }

    /** 1 while live ads may open their app's deep link. */
    public int getLiveDeeplinkSetting() {
        return values().optInt("live_deeplink", 1);
    }

    public boolean isAudioFocusEnabled() {
        return values().optInt("audio_focus", 1) == 1;
    }

    /** 1: the app's internal storage; 2: its external files storage. */
    public int getStorageType() {
        return values().optInt("storage_type", 1);
    }

    /** Bits that turn crash monitoring parts off (8: all, 2: the crash log, 1: the ANR upload). */
    public int getMonitorFlags() {
        return values().optInt("monitor_flags", 0);
    }

    /** The network types (StringUtils.NETWORK_*) on which ad downloads start without asking; Wi-Fi alone by default. */
    public boolean isDirectDownloadNetwork(int networkType) {
        org.json.JSONArray types = values().optJSONArray("direct_download_networks");
        if (types == null) {
            return networkType == 4;
        }
        for (int i = 0; i < types.length(); i++) {
            if (types.optInt(i, -1) == networkType) {
                return true;
            }
        }
        return false;
    }

    /** What goes before the web view's user agent in ad requests; empty for the built-in one. */
    public String getUserAgentPrefix() {
        return values().optString("user_agent_prefix", "");
    }

    /** Whether request bodies go encrypted when the security library is ready. */
    public boolean isEncryptionEnabled() {
        return values().optInt("encryption", 1) == 1;
    }

    /** Whether the settings' privacy list decides which device facts are collected. */
    public boolean isPrivacyControlEnabled() {
        return values().optInt("privacy_control", 0) == 1;
    }

    /** The privacy list (a JSON array of {key, value} items), as text; "[]" when none. */
    public String getPrivacyConfigList() {
        org.json.JSONArray list = values().optJSONArray("privacy_config_list");
        return list == null ? "[]" : list.toString();
    }

    public boolean isMonitorListenerEnabled() {
        return values().optInt("monitor_listener", 1) == 1;
    }

    /** One setting's value as the settings hold it (asMap's entry, read without copying them all); null when none. */
    public Object get(String key) {
        return values().opt(key);
    }

    /** The settings as name → value pairs (a copy). */
    public java.util.Map<String, Object> asMap() {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        JSONObject current = values();
        for (java.util.Iterator<String> keys = current.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, current.opt(key));
        }
        return map;
    }

    /** The network rule for a plug-in's files (1: Wi-Fi only, 2: any, 3-5: none; 0: no rule). */
    public int getNetworkPolicy(String packageName) {
        JSONObject policies = values().optJSONObject("plugin_network_policy");
        return policies != null ? policies.optInt(packageName, 0) : 0;
    }

    /** Whether the event log runs in debug mode (its records typed by tag). */
    public boolean isDebugEnabled() {
        return values().optInt("stats_debug", 0) == 1;
    }

    /** Most events the event log uploads at once. */
    public int getStatsMaxCount() {
        return values().optInt("stats_max_count", 100);
    }

    /** Fewest events the event log waits for before an upload. */
    public int getStatsMinCount() {
        return values().optInt("stats_min_count", 5);
    }

    /** Whether the event log reads its stored events back at start. */
    public boolean isPrefetchEnabled() {
        return values().optInt("stats_prefetch", 1) == 1;
    }

    /** Whether only the allow-listed event tags may be uploaded. */
    public boolean isUploadRestricted() {
        return values().optInt("upload_restricted", 0) == 1;
    }

    /** The sampling ratio of each event key (0..1); null while the settings give none. */
    public JSONObject getSampleConfig() {
        return values().optJSONObject("sample_config");
    }

    /** How long an event-log upload may take, in ms (-1: the uploader's default). */
    public long getUploadTimeout() {
        return values().optLong("upload_timeout", -1);
    }

    /** How often a failed event-log upload is tried again (-1: the uploader's default). */
    public int getUploadRetryCount() {
        return values().optInt("upload_retry_count", -1);
    }

    /** Whether event-log uploads are encrypted by the security library's method. */
    public boolean isArmorEncryptEnabled() {
        return values().optInt("armor_encrypt", 0) == 1;
    }

    /** The app-scheme URLs whose launchability the device payload reports (empty while the settings give none). */
    public java.util.Set<String> getSchemeUrls() {
        java.util.Set<String> urls = new java.util.HashSet<>();
        org.json.JSONArray list = values().optJSONArray("scheme_urls");
        for (int i = 0; list != null && i < list.length(); i++) {
            String url = list.optString(i, null);
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        return urls;
    }

    /** How long (seconds) a video may buffer before its page hears of the stall; 8 by default. */
    public int getBufferTimeout() {
        return values().optInt("video_buffer_timeout", 8);
    }

    /** The buffer timeout (ms) of one ad slot; the general timeout while the settings name none for it. */
    public int getBufferTimeoutForSlot(String slotId) {
        JSONObject slots = values().optJSONObject("video_buffer_timeout_slots");
        return slots != null && slots.has(slotId) ? slots.optInt(slotId) : getBufferTimeout() * 1000;
    }

    /** The live player's settings, null while the settings give none. */
    public JSONObject getLiveConfig() {
        return values().optJSONObject("live_config");
    }

    /** The settings as the page preload reads them (the page to preload). */
    public com.bytedance.sdk.openadsdk.core.settings.ApiResponse getApiResponse() {
        return com.bytedance.sdk.openadsdk.core.settings.ApiResponse.wrap(values());
    }

    /** Whether DeviceReporter sends its class, class-loader, device and system reports. */
    public boolean isDeviceReportEnabled() {
        return values().optInt("device_report", 0) == 1;
    }

    /** The class names whose presence DeviceReporter reports; null while the settings give none. */
    public String[] getClassNamesToCheck() {
        org.json.JSONArray list = values().optJSONArray("check_classes");
        if (list == null) {
            return null;
        }
        String[] names = new String[list.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.optString(i, "");
        }
        return names;
    }

    /** The data the security library's verifier checks. */
    public String getVerifyData() {
        return values().optString("verify_data", "");
    }

    /** Whether DeviceReporter reads the device's user-identity answer. */
    public boolean isUserInfoEnabled() {
        return values().optInt("user_info", 0) == 1;
    }

    /** Whether the device's information and level are reported. */
    public boolean isReportDeviceEnabled() {
        return values().optInt("report_device", 1) == 1;
    }

    /** Whether the device report's config is fetched. */
    public boolean isConfigEnabled() {
        return values().optInt("device_config", 1) == 1;
    }

    /** Whether the network statistics are counted and reported. */
    public boolean isNetworkStatEnabled() {
        return values().optInt("network_stat", 0) == 1;
    }

    /** The network level the settings name for the statistics (-1: none). */
    public int getNetworkStatLevel() {
        return values().optInt("network_stat_level", -1);
    }

    /** The warm-up's rules (its preload and refresh intervals, its wait); null while the settings give none. */
    public JSONObject getPreloadConfig() {
        return values().optJSONObject("mk_ad_config");
    }

    /** The template records the settings give for a template key; null when they give none. */
    public org.json.JSONArray loadTemplates(String key) {
        JSONObject templates = values().optJSONObject("templates");
        return templates != null ? templates.optJSONArray(key) : null;
    }

    /** Most times a day the end card (EndCardConfig) shows. */
    public int getMaxDailyCount() {
        return values().optInt("end_card_max_daily", 3);
    }
}
