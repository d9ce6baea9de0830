package com.qq.e.comm.plugin.edgeanalytics;

import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.d0.device.ConfigMode;
import com.qq.e.comm.plugin.data.AdType;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The values that the latest remote config sets at its top level. ConfigStore reads them before
 * every other layer; ConfigStore.applyJson fills them and clears them on each new config.
 */
public class ExpireChecker {
    private static final ConcurrentHashMap<String, Object> overrides = new ConcurrentHashMap<String, Object>();

    /** Keeps the value, as the JSON value its text stands for ("3" gives 3, "{..}" an object). */
    public static void put(String key, String value) {
        if (key == null || value == null) {
            return;
        }
        Object parsed;
        try {
            JSONTokener tokener = new JSONTokener(value);
            parsed = tokener.nextValue();
            // text that is more than one JSON value (a URL, a sentence) stays text
            if (tokener.more()) {
                parsed = value;
            }
        } catch (JSONException e) {
            parsed = value;
        }
        overrides.put(key, parsed == null || parsed == JSONObject.NULL ? value : parsed);
    }

    public static void clear() {
        overrides.clear();
    }

    /** The key's value; with a section, the key inside the section's object. Null when unset. */
    public static Object get(String key, String section) {
        if (key == null) {
            return null;
        }
        if (section == null) {
            return overrides.get(key);
        }
        Object values = overrides.get(section);
        return values instanceof JSONObject ? ((JSONObject) values).opt(key) : null;
    }

    /** Config keys of the per-type (section: the type's code) and per-placement cache settings. */
    static final String KEY_EXPIRE_MINUTES = "adExpireMinutes";
    static final String KEY_LOAD_COUNT = "adLoadCount";
    static final String KEY_LOAD_INTERVAL = "adLoadInterval";
    static final String KEY_DOWNLOAD_THREADS = "downloadThreads";

    private static int typeValue(String key, AdType type, int def) {
        com.qq.e.comm.plugin.core.json.ConfigStore store = PluginManager.getInstance().getStateStore();
        return store == null || type == null ? def : store.getIntWithDefault(key, String.valueOf(type.getValue()), def);
    }

    /** Lifetime in minutes of a cached ad of the type; 0 or less when not set. */
    public static int getExpireMinutes(AdType type) {
        return typeValue(KEY_EXPIRE_MINUTES, type, 0);
    }

    /** The placement's (or the ad's own) lifetime in minutes, else the type's. */
    public static int getExpireMinutes(AdType type, String posId, AdResponse response) {
        return ConfigStore.getInt3(KEY_EXPIRE_MINUTES, posId, getExpireMinutes(type), response);
    }

    /** True once the item saved at ts (wall clock) is older than the type's lifetime, when one is set. */
    public static boolean isExpired(long ts, AdType type) {
        int minutes = getExpireMinutes(type);
        return minutes > 0 && ts > 0 && System.currentTimeMillis() > ts + minutes * 60L * 1000L;
    }

    /** Ads to keep loaded for the type; 0 when not set. */
    public static int getLoadCount(AdType type) {
        return typeValue(KEY_LOAD_COUNT, type, 0);
    }

    /** Interval between page loads for the type; 0 when not set. */
    public static int getInterval(AdType type) {
        return typeValue(KEY_LOAD_INTERVAL, type, 0);
    }

    /** Download threads on the network type (section: its name), or def. */
    public static int getValue(ConfigMode mode, int def) {
        com.qq.e.comm.plugin.core.json.ConfigStore store = PluginManager.getInstance().getStateStore();
        return store == null || mode == null ? def : store.getIntWithDefault(KEY_DOWNLOAD_THREADS, mode.getName(), def);
    }

    /** Report keys are the config keys under this prefix. */
    static final String REPORT_KEY_PREFIX = "report_";

    /**
     * The ad list of an edge-analytics answer: the array under the same key as a page response's
     * ad list. Null without one.
     */
    public static org.json.JSONArray parseResult(JSONObject result) {
        return result == null ? null : result.optJSONArray(com.common.decrypt_string.decrypt(new int[]{30162, 190, 187, 161, 166}));
    }

    /** The whole-number values that the latest config sets at its top level, by key. */
    public static java.util.Map<String, Integer> getCounts() {
        java.util.Map<String, Integer> counts = new java.util.HashMap<String, Integer>();
        for (java.util.Map.Entry<String, Object> entry : overrides.entrySet()) {
            if (entry.getValue() instanceof Integer) {
                counts.put(entry.getKey(), (Integer) entry.getValue());
            }
        }
        return counts;
    }

    /** The report form of a config key. */
    public static String toReportKey(String key) {
        return REPORT_KEY_PREFIX + key;
    }
}
