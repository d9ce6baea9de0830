package com.bytedance.sdk.openadsdk.core.payload;

import org.json.JSONObject;

/** An event payload whose content is sent as one JSON object. */
public interface Payload {
    JSONObject getContent();
}
