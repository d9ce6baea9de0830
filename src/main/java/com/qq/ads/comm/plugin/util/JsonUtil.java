package com.qq.ads.comm.plugin.util;

import com.qq.e.comm.plugin.core.PluginManager;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers of the SDK. */
public final class JsonUtil {

    public static boolean isEmpty(JSONObject json) {
        return json == null || json.length() == 0;
    }

    public static boolean isEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }

    /** A shallow copy (null for null). */
    public static JSONObject copy(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject copy = new JSONObject();
        try {
            merge(copy, json);
        } catch (JSONException ignored) {
        }
        return copy;
    }

    /** Puts every key of extra into target (extra's values win) and returns target. */
    public static JSONObject merge(JSONObject target, JSONObject extra) throws JSONException {
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                target.put(key, extra.opt(key));
            }
        }
        return target;
    }

    /** Adds the device's extra parameters (from the host's settings) under key, when there are any. */
    public static void putExtra(JSONObject json, String key) {
        Map<String, String> extras = PluginManager.getInstance().getConfig().getExtraParams();
        if (json == null || extras == null || extras.isEmpty()) {
            return;
        }
        try {
            json.put(key, new JSONObject(extras));
        } catch (JSONException ignored) {
        }
    }
}
