package com.qq.e.comm.plugin.event;

import org.json.JSONException;
import org.json.JSONObject;

/** An event's extra key/value pairs; stored as their JSON text. */
public class EventExtParams {
    private final JSONObject values = new JSONObject();

    /** A null key or value is skipped. */
    public EventExtParams put(String key, Object value) {
        if (key != null && value != null) {
            try {
                values.put(key, value);
            } catch (JSONException ignored) {
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
