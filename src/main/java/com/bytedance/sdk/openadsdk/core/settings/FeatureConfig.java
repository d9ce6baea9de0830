package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The feature block of an ad's interaction settings (SdkSettings' items): the code id of the
 * feature the ad shows and whether it is on. An ad whose block is on with a code id is of the
 * feature kind (AdKindHelper type 4).
 */
public class FeatureConfig {
    static final String KEY_FEATURE = "feature";
    static final String KEY_CODE_ID = "code_id";
    static final String KEY_STATUS = "status";
    private String codeId;
    private int status;

    /** Without the block the code id stays null and the status 0. */
    public FeatureConfig(JSONObject items) {
        JSONObject block = items == null ? null : items.optJSONObject(KEY_FEATURE);
        if (block != null) {
            codeId = block.optString(KEY_CODE_ID, null);
            status = block.optInt(KEY_STATUS, 0);
        }
    }

    /** Writes the block back under its key; a config without a code id writes nothing. */
    public void writeTo(JSONObject out) {
        if (codeId == null) {
            return;
        }
        try {
            JSONObject block = new JSONObject();
            block.put(KEY_CODE_ID, codeId);
            block.put(KEY_STATUS, status);
            out.put(KEY_FEATURE, block);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean canShowAd(AdModel ad) {
        FeatureConfig config = SdkSettings.getExtraConfig(ad);
        return config != null && config.status == 1 && !TextUtils.isEmpty(config.codeId);
    }

    public static String getCodeId(AdModel ad) {
        FeatureConfig config = SdkSettings.getExtraConfig(ad);
        return config == null ? null : config.codeId;
    }

    public static int getStatus(AdModel ad) {
        FeatureConfig config = SdkSettings.getExtraConfig(ad);
        return config == null ? 0 : config.status;
    }
}
