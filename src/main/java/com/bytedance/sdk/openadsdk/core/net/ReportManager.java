package com.bytedance.sdk.openadsdk.core.net;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.t.StatsReportManager;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;

import org.json.JSONObject;

/**
 * The SDK's stat log: codes, request outcomes, errors and the records report requests build (each
 * built by the report singleton, t.StatsReportManager), sent as a "stats" event of the ad event log
 * (AdEventReporter) under its type.
 */
public final class ReportManager {
    static final String STATS_TAG = "stats";
    private static final ReportManager INSTANCE = new ReportManager();

    private ReportManager() {
    }

    public static ReportManager getInstance() {
        return INSTANCE;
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

    public void sendLogRequest(ReportRequest request) {
        StatsReportManager.getInstance().z(request);
    }

    public void reportCodeOnly(int code) {
        StatsReportManager.getInstance().u(code);
    }

    public void reportCodes(String key, int pos, int extra, int total) {
        StatsReportManager.getInstance().u(key, pos, extra, total);
    }

    public void reportIdValue(int type, long id, String message) {
        StatsReportManager.getInstance().u(type, id, message);
    }

    public void reportDetailed(int type, long id, Boolean result, String message) {
        StatsReportManager.getInstance().u(type, id, result, message);
    }

    public void reportDetail(String url, int pl1, int pl2, String type, int code, String message, long duration) {
        StatsReportManager.getInstance().u(url, pl1, pl2, type, code, message, duration);
    }

    public void reportRequest(AdModel ad, String name, JSONObject data) {
        StatsReportManager.getInstance().u(ad, name, data);
    }

    public void reportSource(int source, AdModel ad, boolean fromCache) {
        StatsReportManager.getInstance().u(source, ad, fromCache);
    }

    public void reportObjects(boolean first, boolean second, String a, String b, String reason) {
        StatsReportManager.getInstance().u(first, second, a, b, reason);
    }

    public void reportUrl(String url) {
        StatsReportManager.getInstance().f(url);
    }

    public void reportBoolean(boolean enabled) {
        StatsReportManager.getInstance().u(enabled);
    }

    public void reportInfo(JSONObject data) {
        StatsReportManager.getInstance().u(data);
    }

    public void reportLaunch(JSONObject data) {
        StatsReportManager.getInstance().f(data);
    }

    public void reportPlain(JSONObject data) {
        StatsReportManager.getInstance().z(data);
    }

    public void reportPost(JSONObject data) {
        StatsReportManager.getInstance().it(data);
    }

    public void reportError(String message, Throwable e) {
        StatsReportManager.getInstance().u(message, e);
    }

    public void reportErrorDetail(String message, JSONObject details, Throwable e) {
        StatsReportManager.getInstance().u(message, details, e);
    }

    public static void reportPlacement(String extra, String name) {
        StatsReportManager.z(name, extra);
    }
}
