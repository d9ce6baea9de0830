package com.qq.e.comm.plugin.event;

import org.json.JSONObject;

/** An event's extra key/value pairs; stored as their JSON text. */
public class EventExtParams {
    private final JSONObject values = new JSONObject();

    @Override
    public String toString() {
        return values.toString();
    }
}
