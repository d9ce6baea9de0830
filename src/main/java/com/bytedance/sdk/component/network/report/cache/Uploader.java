package com.bytedance.sdk.component.network.report.cache;

import org.json.JSONObject;

import java.util.List;

/** Posts a batch of events, or one JSON event, to the report address. */
public interface Uploader<T> {
    QueueResult send(List<T> list);

    QueueResult sendJson(JSONObject body);
}
