package com.bytedance.adsdk.ugeno.util;

import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers of the template engine. */
public class JsonHelper {

    /** The object the text holds, or fallback when it is empty or not an object. */
    public static JSONObject parseObject(String text, JSONObject fallback) {
        if (TextUtils.isEmpty(text)) {
            return fallback;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return fallback;
        }
    }

    /** The array the text holds, or fallback when it is empty or not an array. */
    public static JSONArray toJSONArray(String text, JSONArray fallback) {
        if (TextUtils.isEmpty(text)) {
            return fallback;
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return fallback;
        }
    }

    /** Gives target each key of defaults that it lacks; keys it has keep their values. */
    public static void merge(JSONObject defaults, JSONObject target) {
        if (defaults == null || target == null) {
            return;
        }
        Iterator<String> keys = defaults.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!target.has(key)) {
                try {
                    target.put(key, defaults.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    /** Appends the entries of extra to target, in order. */
    public static void merge(JSONArray target, JSONArray extra) {
        if (target == null || extra == null) {
            return;
        }
        for (int i = 0; i < extra.length(); i++) {
            target.put(extra.opt(i));
        }
    }
}
