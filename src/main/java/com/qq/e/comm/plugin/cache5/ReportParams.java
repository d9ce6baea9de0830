package com.qq.e.comm.plugin.cache5;

import org.json.JSONException;
import org.json.JSONObject;

/** Extra key/value pairs of one report. */
public class ReportParams {
    private final JSONObject data;

    public ReportParams() {
        data = new JSONObject();
    }

    /** Starts from a copy of the given object's top-level pairs; null starts empty. */
    public ReportParams(JSONObject json) {
        this();
        if (json != null) {
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(key, json.opt(key));
            }
        }
    }

    /** A null key or value is skipped. */
    public ReportParams put(String key, Object value) {
        if (key != null && value != null) {
            try {
                data.put(key, value);
            } catch (JSONException ignored) {
                // NaN or infinite numbers are left out
            }
        }
        return this;
    }

    public Object get(String key) {
        return data.opt(key);
    }

    public String optString(String key) {
        return data.optString(key);
    }

    public int optInt(String key) {
        return data.optInt(key);
    }

    public int length() {
        return data.length();
    }

    public JSONObject toJson() {
        return data;
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
