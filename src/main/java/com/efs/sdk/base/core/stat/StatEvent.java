package com.efs.sdk.base.core.stat;

import org.json.JSONObject;

/**
 * One statistics event of the SDK: its type and name, the app key and its values.
 */
public final class StatEvent {
    private final JSONObject json = new JSONObject();

    public StatEvent(String type, String name, String appKey) {
        put("type", type);
        put("name", name);
        put("app_key", appKey);
    }

    public StatEvent put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (Throwable ignored) {
        }
        return this;
    }

    public JSONObject toJson() {
        return json;
    }
}
