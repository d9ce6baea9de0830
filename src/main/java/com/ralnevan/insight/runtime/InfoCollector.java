package com.ralnevan.insight.runtime;

import android.content.Context;

import com.ralnevan.insight.InsightConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host's custom values for a report, and the records kept for a crashed process.
 */
public final class InfoCollector {
    private InfoCollector() {
    }

    /** The host's custom values. */
    public static JSONObject collect(InsightConfig config) {
        return new JSONObject(config.getCustomData());
    }

    /** The host's custom values with the package of the app. */
    public static JSONObject collect(Context context) {
        JSONObject json = collect(com.ralnevan.insight.InsightCore.getConfig());
        try {
            json.put("package", context.getPackageName());
        } catch (Throwable ignored) {
        }
        return json;
    }

    /** The records that the crashed process left, when they are this process's. */
    public static JSONArray collect(String processName) {
        JSONArray array = new JSONArray();
        if (processName != null && processName.equals(com.ralnevan.insight.InsightCore.getProcessName())) {
            array.put(CrashFiles.snapshot());
        }
        return array;
    }
}
