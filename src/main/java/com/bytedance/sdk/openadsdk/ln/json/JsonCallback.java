package com.bytedance.sdk.openadsdk.ln.json;

import org.json.JSONException;
import org.json.JSONObject;

/** Fills an event's parameters into its JSON just before the event is sent. */
public interface JsonCallback {
    void fillParams(JSONObject json) throws JSONException;
}
