package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.model.ad.slot.AdMaterial;

import org.json.JSONException;
import org.json.JSONObject;

/** An ad slot to and from the JSON text that the slot stores keep. */
public final class AdMaterialConverter {
    private AdMaterialConverter() {
    }

    /** The slot the JSON text describes; null for empty text. */
    public static AdMaterial fromJson(String json) throws JSONException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new AdMaterial(new JSONObject(json));
    }

    /** The slot's JSON, as it is kept under the given key. */
    public static JSONObject toJson(AdMaterial material, String key) {
        return material.toJson();
    }
}
