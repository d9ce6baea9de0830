/*
 * Checks ad-related JSON. isValidList scans an array of objects and rejects it when any object's
 * named string field equals one of three decrypted values. hasExtraInfo reports whether an ad
 * model's native template JSON carries a particular key.
 */
package com.bytedance.sdk.openadsdk.core.live.util;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateData;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveJsonChecker {
    /**
     * Only a matching value yields false; empty input, malformed JSON and any thrown error all
     * yield true. getJSONObject throws on a non-object entry, which also ends in true.
     */
    public static boolean isValidList(String json) {
        if (TextUtils.isEmpty(json)) {
            return true;
        }
        try {
            JSONArray arr = new JSONArray(json);
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = arr.getJSONObject(i);
                if (obj == null) {
                    continue;
                }
                // The null fallback means a missing field compares as null, which matches none of
                // the three non-null targets.
                String val = obj.optString(decrypt_string.decrypt(new int[]{9693, 179, 188, 176, 184}), null);
                if (TextUtils.equals(val, decrypt_string.decrypt(new int[]{29875, 214, 208, 236, 193, 214, 196, 210, 193, 215, 236, 212, 220, 223, 215}))) {
                    return false;
                }
                if (TextUtils.equals(val, decrypt_string.decrypt(new int[]{54648, 10, 29, 15, 25, 10, 28, 39, 31, 23, 20, 28}))) {
                    return false;
                }
                if (TextUtils.equals(val, decrypt_string.decrypt(new int[]{35231, 254, 234, 235, 247, 192, 237, 250, 232, 254, 237, 251, 192, 248, 240, 243, 251}))) {
                    return false;
                }
            }
            return true;
        } catch (Throwable th) {
            return true;
        }
    }

    /**
     * The model must be non-null, since it is dereferenced unchecked; a missing template or toJson
     * result gives false.
     */
    public static boolean hasExtraInfo(AdModel model) {
        TemplateData template = model.getNativeTemplate();
        if (template == null) {
            return false;
        }
        JSONObject obj = template.toJson();
        return obj != null && obj.opt(decrypt_string.decrypt(new int[]{10829, 62, 46, 37, 40, 32, 44, 18, 32, 44, 61})) != null;
    }
}
