package com.bytedance.sdk.openadsdk.core.mediation;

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
}
