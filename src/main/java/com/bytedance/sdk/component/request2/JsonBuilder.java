/*
 * Collects key/value pairs and serializes them into one JSON object string.
 */
package com.bytedance.sdk.component.request2;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonBuilder {

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    /**
     * ConcurrentHashMap rejects null keys and values, which is why put filters them out. The
     * output does not keep insertion order.
     */
    private final Map<String, Object> params = new ConcurrentHashMap<>();

    private JsonBuilder() {
    }

    public JsonBuilder put(String key, Object value) {
        // Empty or null keys and null values are skipped silently. A repeated key replaces the
        // earlier value.
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public String toJson() {
        JSONObject result = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                result.put(entry.getKey(), entry.getValue());
            }
            return result.toString();
        } catch (JSONException ignored) {
            // A JSONException, such as one from a non-finite number, returns this fixed fallback
            // string instead of partial output.
            return decrypt_string.decrypt(new int[]{4826});
        }
    }
}
