package com.bytedance.sdk.openadsdk.ln.report;

import org.json.JSONObject;

/** A part of a video report that writes its fields into the report's JSON. */
public interface JsonWritable {
    void fillJson(JSONObject json);
}
