package com.vivo.ic.jsonparser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe readers for one key of a JSON object: a missing key, a null object or a value of
 * another type gives the default instead of an exception.
 */
public class JsonParserUtil {

    public static String getString(String key, JSONObject object) {
        if (object == null || key == null || !object.has(key) || object.isNull(key)) {
            return null;
        }
        return object.optString(key, null);
    }

    public static int getInt(String key, JSONObject object) {
        return getInt(key, object, -1);
    }

    public static int getInt(String key, JSONObject object, int defaultValue) {
        if (object == null || key == null || !object.has(key)) {
            return defaultValue;
        }
        return object.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject object) {
        return getLong(key, object, -1L);
    }

    public static long getLong(String key, JSONObject object, long defaultValue) {
        if (object == null || key == null || !object.has(key)) {
            return defaultValue;
        }
        return object.optLong(key, defaultValue);
    }

    public static float getFloat(String key, JSONObject object) {
        return getFloat(key, object, -1f);
    }

    public static float getFloat(String key, JSONObject object, float defaultValue) {
        if (object == null || key == null || !object.has(key)) {
            return defaultValue;
        }
        return (float) object.optDouble(key, defaultValue);
    }

    public static JSONObject getObject(String key, JSONObject object) {
        if (object == null || key == null) {
            return null;
        }
        return object.optJSONObject(key);
    }

    public static JSONArray getJSONArray(String key, JSONObject object) {
        if (object == null || key == null) {
            return null;
        }
        return object.optJSONArray(key);
    }

    public static List<String> getStringArray(String key, JSONObject object) {
        List<String> values = new ArrayList<>();
        JSONArray array = getJSONArray(key, object);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                values.add(array.optString(i));
            }
        }
        return values;
    }
}
