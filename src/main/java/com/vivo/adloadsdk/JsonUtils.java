package com.vivo.adloadsdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON reads with the key first. get* throws for a missing key, opt* gives the default.
 */
public class JsonUtils {
    public static String getString(String key, JSONObject json) throws JSONException {
        return json.getString(key);
    }

    public static int getInt(String key, JSONObject json) throws JSONException {
        return json.getInt(key);
    }

    public static JSONArray getArray(String key, JSONObject json) throws JSONException {
        return json.getJSONArray(key);
    }

    public static JSONObject getObject(String key, JSONObject json) throws JSONException {
        return json.getJSONObject(key);
    }

    public static int optInt(String key, JSONObject json, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public static long optLong(String key, JSONObject json, long defaultValue) {
        return json.optLong(key, defaultValue);
    }
}
