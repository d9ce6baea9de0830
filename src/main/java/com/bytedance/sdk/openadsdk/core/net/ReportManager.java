package com.bytedance.sdk.openadsdk.core.net;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's stat log: codes, request outcomes, errors and the records report requests build, each
 * sent as a "stats" event of the ad event log (AdEventReporter) under its type.
 */
public final class ReportManager {
    static final String STATS_TAG = "stats";
    private static final ReportManager INSTANCE = new ReportManager();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            try {
                json.put(String.valueOf(pairs[i]), pairs[i + 1]);
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    private static void record(AdModel ad, String type, JSONObject data) {
        AdEventReporter.onEvent(ad, STATS_TAG, type, data);
    }

    /** Builds the request's record off the caller's thread and sends it under key; a failing build sends nothing. */
    public void submitWithKey(final ReportRequest request, final String key) {
        if (request == null) {
            return;
        }
        TaskExecutor.execute(new NamedRunnable("stats_report") {
            @Override
            public void run() {
                try {
                    TaskResult result = request.build();
                    if (result != null) {
                        record(null, key, result.toJson());
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public void submit(ReportRequest request) {
        submitWithKey(request, "report");
    }

    public void reportAsync(ReportRequest request) {
        submitWithKey(request, "report");
    }

    public void sendLogRequest(ReportRequest request) {
        submitWithKey(request, "log");
    }

    public void reportCodeOnly(int code) {
        record(null, "code", json("code", code));
    }

    public void reportCodes(String key, int pos, int extra, int total) {
        record(null, "codes", json("key", key, "pos", pos, "extra", extra, "total", total));
    }

    public void reportIdValue(int type, long id, String message) {
        record(null, "id_value", json("type", type, "id", id, "message", message));
    }

    public void reportDetailed(int type, long id, Boolean result, String message) {
        record(null, "id_value", json("type", type, "id", id, "result", result, "message", message));
    }

    public void reportDetail(String url, int pl1, int pl2, String type, int code, String message, long duration) {
        record(null, "request", json("url", url, "pl1", pl1, "pl2", pl2, "type", type, "code", code,
                "message", message, "duration", duration));
    }

    public void reportRequest(AdModel ad, String name, JSONObject data) {
        record(ad, name, data);
    }

    public void reportSource(int source, AdModel ad, boolean fromCache) {
        record(ad, "source", json("source", source, "from_cache", fromCache));
    }

    public void reportObjects(boolean first, boolean second, String a, String b, String reason) {
        record(null, "objects", json("first", first, "second", second, "a", a, "b", b, "reason", reason));
    }

    public void reportUrl(String url) {
        record(null, "url", json("url", url));
    }

    public void reportBoolean(boolean enabled) {
        record(null, "switch", json("enabled", enabled));
    }

    public void reportInfo(JSONObject data) {
        record(null, "info", data);
    }

    public void reportLaunch(JSONObject data) {
        record(null, "launch", data);
    }

    public void reportPlain(JSONObject data) {
        record(null, "plain", data);
    }

    public void reportPost(JSONObject data) {
        record(null, "post", data);
    }

    public void reportError(String message, Throwable e) {
        reportErrorDetail(message, null, e);
    }

    public void reportErrorDetail(String message, JSONObject details, Throwable e) {
        JSONObject data = details != null ? details : new JSONObject();
        try {
            data.put("message", message);
            if (e != null) {
                data.put("error", e.toString());
            }
        } catch (JSONException ignored) {
        }
        record(null, "error", data);
    }

    public static void reportPlacement(String extra, String name) {
        record(null, name, json("extra", extra));
    }
}
