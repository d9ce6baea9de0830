package com.qq.e.comm.plugin.core.json;

import org.json.JSONObject;

/** The device-wide values of the latest config update; they come before every other layer. */
class DeviceStore {
    private volatile JSONObject values = new JSONObject();

    Object get(String key) {
        return values.opt(key);
    }

    /** Replaces the values; null clears them. */
    void update(JSONObject json) {
        values = json == null ? new JSONObject() : json;
    }
}
