package com.bytedance.sdk.openadsdk.core.payload;

import org.json.JSONObject;

/** A stat record a report request builds: its JSON as it is sent. */
public interface TaskResult {
    JSONObject toJson();
}
