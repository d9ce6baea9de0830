package com.bytedance.sdk.component.adexpress;

import org.json.JSONObject;

/** JSON helpers of the express templates. */
public class ExpressJsonUtils {

    /** The object a JSON text holds, or null when the text is empty or not an object. */
    public static JSONObject toJsonObject(String json) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return null;
        }
    }
}
