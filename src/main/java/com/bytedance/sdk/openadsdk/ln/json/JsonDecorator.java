package com.bytedance.sdk.openadsdk.ln.json;

import org.json.JSONException;
import org.json.JSONObject;

/** One link of a chain that writes its keys into an event's JSON. */
public interface JsonDecorator {
    void appendTo(JSONObject out) throws JSONException;
}
