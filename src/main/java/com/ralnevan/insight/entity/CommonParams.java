package com.ralnevan.insight.entity;

import android.os.Build;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.file.FileUtils;
import com.ralnevan.insight.session.DeviceId;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The parameters sent with every report: the app's threads at the time of a crash (kept in the
 * crash folder), the device and app values of the config request, and the keys of an SDK.
 */
public final class CommonParams {
    private static final String PARAM_FILE = "params.json";
    private static final String PARAMS_KEY = "common_params";
    private static final String[] REQUIRED_KEYS = {"crash", "anr", "ensure"};

    public interface PartCallback {
        void onPart(JSONObject part);
    }

    public interface ParamsCallback {
        void onParams(JSONObject params);
    }

    private CommonParams() {
    }

    /** The threads alive at the crash, written to the crash folder; null when that fails. */
    public static JSONArray collect(Throwable throwable, Thread thread, File dir) {
        try {
            JSONArray threads = new JSONArray();
            for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
                JSONObject item = new JSONObject();
                item.put("name", entry.getKey().getName());
                item.put("state", String.valueOf(entry.getKey().getState()));
                item.put("crashed", entry.getKey() == thread);
                threads.put(item);
            }
            dir.mkdirs();
            FileUtils.writeJsonArray(getParamFile(dir), threads);
            return threads;
        } catch (Throwable e) {
            return null;
        }
    }

    public static File getParamFile(File dir) {
        return new File(dir, PARAM_FILE);
    }

    /** Hands on the report with its parameters attached. */
    public static void forEachPart(JSONObject report, JSONArray params, PartCallback callback) {
        try {
            report.put(PARAMS_KEY, params);
        } catch (Throwable ignored) {
        }
        callback.onPart(report);
    }

    public static void apply(JSONObject report, JSONArray params, ParamsCallback callback) {
        try {
            report.put(PARAMS_KEY, params);
        } catch (Throwable ignored) {
        }
        callback.onParams(report);
    }

    /** The parameters of a native crash: its header and body with the filter in force. */
    public static JSONArray merge(JSONObject header, JSONObject body, JSONArray filter) {
        JSONArray result = new JSONArray();
        if (header != null) {
            result.put(header);
        }
        if (body != null) {
            result.put(body.optJSONObject("filters"));
        }
        for (int i = 0; filter != null && i < filter.length(); i++) {
            result.put(filter.opt(i));
        }
        return result;
    }

    /** The lines of a stack text. */
    public static JSONArray parseList(String stack) {
        JSONArray lines = new JSONArray();
        if (stack != null) {
            for (String line : stack.split("\n")) {
                lines.put(line);
            }
        }
        return lines;
    }

    /** The parameters of an SDK's reports. */
    public static JSONArray forKey(Object key) {
        return new JSONArray().put(String.valueOf(key));
    }

    /** The device and app values sent with the config request. */
    public static JSONObject build() {
        JSONObject json = new JSONObject();
        try {
            json.put("identifier", InsightCore.getConfig().getIdentifier());
            json.put("package", InsightCore.getContext().getPackageName());
            json.put("app_version", InsightCore.getVersion());
            json.put("device_id", DeviceId.getDeviceId(InsightCore.getContext()));
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("device_model", Build.MODEL);
        } catch (Throwable ignored) {
        }
        return json;
    }

    /** The parameters of a caught exception reported for an SDK key. */
    public static JSONObject build(Object key, Throwable throwable, StackTraceElement[] stackTraces) {
        JSONObject json = new JSONObject();
        try {
            json.put("key", String.valueOf(key));
            json.put("exception", throwable.getClass().getName());
            json.put("frames", stackTraces.length);
        } catch (Throwable ignored) {
        }
        return json;
    }

    public static int getMinEntryCount() {
        return REQUIRED_KEYS.length;
    }

    public static String[] getRequiredKeys() {
        return REQUIRED_KEYS;
    }
}
