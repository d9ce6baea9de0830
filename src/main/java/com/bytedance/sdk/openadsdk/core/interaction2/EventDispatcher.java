package com.bytedance.sdk.openadsdk.core.interaction2;

import org.json.JSONObject;

/** Hands an ad's download event on to the page that shows the ad. */
public interface EventDispatcher {
    void dispatch(String event, JSONObject params);
}
