package com.ralnevan.insight.runtime;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevan.insight.InsightCore;

import org.json.JSONArray;

/**
 * Values kept across starts: the device id, and the config's field filter for an upload at a
 * given time.
 */
public final class RuntimeSettings {
    private static volatile RuntimeSettings instance;
    private final SharedPreferences preferences;

    private RuntimeSettings(Context context) {
        preferences = context.getSharedPreferences("insight_settings", Context.MODE_PRIVATE);
    }

    public static RuntimeSettings getInstance() {
        if (instance == null) {
            synchronized (RuntimeSettings.class) {
                if (instance == null) {
                    instance = new RuntimeSettings(InsightCore.getContext());
                }
            }
        }
        return instance;
    }

    public String getDeviceId() {
        return preferences.getString("device_id", null);
    }

    public void setDeviceId(String deviceId) {
        preferences.edit().putString("device_id", deviceId).apply();
    }

    /** The field filter in force at the given time (the current config's). */
    public JSONArray query(long time) {
        JSONArray filter = ConfigStore.getIgnoreRules();
        return filter == null ? new JSONArray() : filter;
    }
}
