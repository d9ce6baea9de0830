package com.bytedance.framwork.core.sdkmonitor;

import org.json.JSONObject;

/**
 * Stand-in for the monitoring SDK's monitor (outside code; its report server is not here):
 * keeps the reported entries in memory.
 */
public class SDKMonitor {
    public final java.util.List<String> reports = new java.util.ArrayList<>();

    public interface IGetExtendParams {
    }

    public void monitorApiError(long elapsed, long startTime, String name, String message, String url, int httpCode, JSONObject extra) {
        reports.add("apiError " + name + " " + httpCode);
    }

    public void monitorSLA(long elapsed, long startTime, String name, String message, String url, int httpCode, JSONObject extra) {
        reports.add("sla " + name + " " + httpCode);
    }

    public void monitorEvent(String name, JSONObject category, JSONObject metric, JSONObject extra) {
        reports.add("event " + name);
    }
}
