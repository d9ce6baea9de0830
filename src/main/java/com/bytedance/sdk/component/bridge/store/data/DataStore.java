package com.bytedance.sdk.component.bridge.store.data;

import org.json.JSONObject;

/** Data a page hands to the next component action it asks for (such as a pop-up's deep link). */
public final class DataStore {
    private static JSONObject pending;

    private DataStore() {
    }

    public static synchronized void save(JSONObject data) {
        pending = data;
    }

    /** The saved data, handed over once; null when none is waiting. */
    public static synchronized JSONObject take() {
        JSONObject data = pending;
        pending = null;
        return data;
    }
}
