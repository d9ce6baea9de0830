package com.bytedance.sdk.openadsdk.core.mediation;

import com.bytedance.sdk.component.cache.impl.model.record.TaskRecord;

import org.json.JSONObject;

/**
 * The mediation plug-in's call surface, registered by the host through AutoService; callers treat
 * an absent or unavailable proxy as "no mediation" and go on without it.
 */
public interface AdProxy {
    boolean isAvailable();

    String getVersion();

    /** Runs the plug-in's method with its JSON parameters; the answer comes to the callback. */
    void invoke(String method, JSONObject params, ProxyCallback callback);

    /** Hands on an event-log record the SDK sent, under its tag. */
    void onReport(String tag, TaskRecord record);
}
