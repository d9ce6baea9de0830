package com.bytedance.sdk.component.bridge.action.request;

import com.bytedance.sdk.component.bridge.store.data.DataStore;
import com.bytedance.sdk.component.request.ComponentRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A component action a page asks for by its type: the ad's data and the data the page saved
 * (DataStore) are its parameters, the caller's values its extras.
 */
public class ActionRequest {
    private final String type;
    private JSONObject adData;
    private Map<String, Object> params;

    public ActionRequest(String type) {
        this.type = type;
    }

    public ActionRequest setAdData(JSONObject adData) {
        this.adData = adData;
        return this;
    }

    public ActionRequest setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    public ComponentRequest build() {
        JSONObject data = new JSONObject();
        copy(adData, data);
        copy(DataStore.take(), data);
        Map<String, Object> extras = params != null ? new HashMap<>(params) : new HashMap<String, Object>();
        return new ComponentRequest(new StringBuilder(type == null ? "" : type), data, extras);
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (Exception ignored) {
            }
        }
    }
}
