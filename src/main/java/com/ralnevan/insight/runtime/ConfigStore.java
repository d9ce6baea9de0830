package com.ralnevan.insight.runtime;

import com.ralnevan.insight.upload.ExpiringFileCache;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The remote settings that the config server sends as an array of objects, one per SDK key
 * ("key"), merged into one object for lookups. Until a config is loaded everything stays enabled.
 */
public final class ConfigStore {
    private static volatile JSONArray configs;
    private static volatile JSONObject merged = new JSONObject();
    private static volatile int status = 0;

    private ConfigStore() {
    }

    /**
     * Takes a fetched config; a fresh one from the server is kept in the config cache that other
     * processes load, with the time each SDK key's config was fetched.
     */
    public static void update(JSONArray array, boolean fromServer) {
        apply(array, fromServer);
        if (fromServer && array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    ExpiringFileCache.recordTimestamp(item.optString("key"));
                }
            }
            ExpiringFileCache.writeCache(array);
        }
    }

    /** Takes a config; null (an unreadable cache) marks the config as failed. */
    public static void apply(JSONArray array, boolean fromServer) {
        if (array == null) {
            status = -1;
            return;
        }
        JSONObject all = new JSONObject();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    all.put(key, item.opt(key));
                } catch (Throwable ignored) {
                }
            }
        }
        merged = all;
        configs = array;
        status = fromServer ? 2 : 1;
    }

    public static boolean isLoaded() {
        return configs != null;
    }

    public static int getStatus() {
        return status;
    }

    public static long getVersion() {
        return merged.optLong("version", 0);
    }

    public static Object getConfigValue() {
        return merged.opt("config_value");
    }

    /** A config was given for this SDK key. */
    public static boolean hasConfig(Object key) {
        return findConfig(key) != null;
    }

    /** Reports of this key are sent unless its config turns them off. */
    public static boolean isEnabled(Object key) {
        JSONObject config = findConfig(key);
        return config == null || config.optInt("enable", 1) == 1;
    }

    public static boolean isEnabled() {
        return merged.optInt("enable", 1) == 1;
    }

    public static boolean shouldCollectOtherProcesses() {
        return merged.optInt("collect_other_processes", 0) == 1;
    }

    public static JSONArray getIgnoreRules() {
        return merged.optJSONArray("ignore_rules");
    }

    /** The number at the end of a path of nested objects, or 0. */
    public static int resolveFlag(String[] path) {
        JSONObject node = merged;
        for (int i = 0; i < path.length - 1 && node != null; i++) {
            node = node.optJSONObject(path[i]);
        }
        return node == null ? 0 : node.optInt(path[path.length - 1], 0);
    }

    static long getTimeout(String key, long fallback) {
        JSONObject timeouts = merged.optJSONObject("timeouts");
        return timeouts == null ? fallback : timeouts.optLong(key, fallback);
    }

    private static JSONObject findConfig(Object key) {
        JSONArray array = configs;
        if (array == null) {
            return null;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null && String.valueOf(key).equals(item.optString("key"))) {
                return item;
            }
        }
        return null;
    }
}
