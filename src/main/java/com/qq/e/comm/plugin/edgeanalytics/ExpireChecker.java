package com.qq.e.comm.plugin.edgeanalytics;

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
}
