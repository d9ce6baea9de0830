/*
 * Looks up args[0] as a key inside the object named by args[1], which is nested under a fixed
 * member of the context JSON. It returns that string value, with args[2] as the fallback.
 */
package com.bytedance.adsdk.function;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * 按参数在上下文 JSON 中查找字符串值，找不到时返回默认值（第三个参数）。
 */
public class JsonLookupFunction implements FunctionInterface {

    @Override
    public Object call(JSONObject rm, Object[] args) {
        if (args == null) {
            return null;
        }
        // Fewer than three arguments give null, not the default. Each argument goes through
        // String.valueOf, so a null default comes back as the text "null".
        if (args.length > 2) {
            String defaultValue = String.valueOf(args[2]);
            String jsonName = String.valueOf(args[1]);
            String key = String.valueOf(args[0]);
            if (TextUtils.isEmpty(key)) {
                return defaultValue;
            }
            if (rm == null) {
                return defaultValue;
            }
            JSONObject jsonObject = rm.optJSONObject(decrypt_string.decrypt(new int[]{29285, 12, 84, 93, 11}));
            if (jsonObject == null) {
                return defaultValue;
            }
            JSONObject obj = jsonObject.optJSONObject(jsonName);
            if (obj == null) {
                return defaultValue;
            }
            // optString yields an empty string for a missing key, which is then replaced by the
            // default; a key "a" absent from obj returns args[2].
            String value = obj.optString(key);
            return TextUtils.isEmpty(value) ? defaultValue : value;
        }

        return null;
    }
}
