package com.bytedance.framwork.core.sdkmonitor;

import android.content.Context;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the monitoring SDK's entry (outside code): one monitor per app key.
 */
public final class SDKMonitorUtils {
    private static final Map<String, SDKMonitor> MONITORS = new HashMap<>();
    private static final Map<String, List<String>> CONFIG_URLS = new HashMap<>();
    private static final Map<String, List<String>> REPORT_URLS = new HashMap<>();

    private SDKMonitorUtils() {
    }

    public static synchronized void setConfigUrl(String appKey, List<String> urls) {
        CONFIG_URLS.put(appKey, urls);
    }

    public static synchronized void setDefaultReportUrl(String appKey, List<String> urls) {
        REPORT_URLS.put(appKey, urls);
    }

    public static synchronized void initMonitor(Context context, String appKey, JSONObject params, SDKMonitor.IGetExtendParams extend) {
        if (!MONITORS.containsKey(appKey)) {
            MONITORS.put(appKey, new SDKMonitor());
        }
    }

    public static synchronized SDKMonitor getInstance(String appKey) {
        return MONITORS.get(appKey);
    }
}
