package com.bytedance.android.metrics;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the live SDK's metrics library (outside code, not in the tree): one built live
 * event; filterParam turns it and the caller's extra parameters into the event's JSON.
 */
public class LiveMetrics {
    private final LiveMetricsBuilder fields;

    LiveMetrics(LiveMetricsBuilder fields) {
        this.fields = fields;
    }

    /** The event's fields, then the extra parameters (empty or null values left out). */
    public static JSONObject filterParam(LiveMetrics metrics, Map<String, String> extra) throws JSONException {
        JSONObject json = new JSONObject();
        if (metrics != null) {
            LiveMetricsBuilder f = metrics.fields;
            json.put("room_id", f.roomId);
            json.put("anchor_id", f.anchorId);
            json.put("request_id", f.requestId);
            json.put("enter_from_merge", f.enterFromMerge.lowerName());
            json.put("enter_method", f.enterMethod.lowerName());
            if (f.actionType != null) {
                json.put("action_type", f.actionType.lowerName());
            }
            json.put("duration", f.duration);
        }
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return json;
    }
}
