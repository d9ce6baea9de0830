/*
 * Wraps one JSON response object and reads a message from a nested object inside it. parse and
 * wrap build instances; data may be null, and toString and getMessage then return fixed fallback
 * strings.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    public JSONObject data;

    @Override
    public String toString() {
        if (data == null) {
            return decrypt_string.decrypt(new int[]{60460});
        }
        return data.toString();
    }

    public String getMessage() {
        // A null data or a missing nested object both lead to the fallback return below.
        JSONObject json = data == null ? null
                : data.optJSONObject(decrypt_string.decrypt(new int[]{14494, 238, 251, 236, 248, 241, 236, 243, 255, 240, 253, 251, 193, 244, 237}));
        if (json != null) {
            return json.optString(decrypt_string.decrypt(new int[]{16098, 151, 144, 142}));
        }
        return decrypt_string.decrypt(new int[]{26536});
    }


    /**
     * Returns null for a null or empty string and for text that is not a JSON object, so callers
     * cannot tell these cases apart.
     */
    public static ApiResponse parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return wrap(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Accepts null data, which toString and getMessage handle.
     */
    public static ApiResponse wrap(JSONObject data) {
        ApiResponse response = new ApiResponse();
        response.data = data;
        return response;
    }
}
