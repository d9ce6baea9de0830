/*
 * Parses a token string and an integer status from a nested JSON object and can write them back.
 * Static methods answer questions about the instance that an AdModel returns from getShakeInfo,
 * and the status checks count only when a non-empty token exists.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class TokenConfig {
    private String token;
    private int status;

    public TokenConfig(JSONObject json) {
        // With null input or no nested object, token stays null and status stays 0.
        if (json == null) return;
        JSONObject t = json.optJSONObject(decrypt_string.decrypt(new int[]{26295,212,219,216,194,211,232,208,214,218,210,232,222,217,209,216}));
        if (t != null) {
            // A missing key yields an empty string here, which hasToken treats the same as null.
            this.token = t.optString(decrypt_string.decrypt(new int[]{6152,107,100,103,125,108,87,111,105,101,109,87,125,122,100}));
            this.status = t.optInt(decrypt_string.decrypt(new int[]{61424,147,156,159,133,148,175,151,145,157,149,175,132,137,128,149}));
        }
    }

    /**
     * The nested object is attached to out only after both puts succeed; any exception is printed
     * and out keeps its earlier content.
     */
    public void writeTo(JSONObject out) {
        JSONObject t = new JSONObject();
        try {
            t.put(decrypt_string.decrypt(new int[]{42664,203,196,199,221,204,247,207,201,197,205,247,221,218,196}), token);
            t.put(decrypt_string.decrypt(new int[]{5108,151,152,155,129,144,171,147,149,153,145,171,128,141,132,145}), status);
            out.put(decrypt_string.decrypt(new int[]{44877,46,33,34,56,41,18,42,44,32,40,18,36,35,43,34}), t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasToken(AdModel model) {
        TokenConfig tc = getTokenConfig(model);
        return tc != null && !TextUtils.isEmpty(tc.token);
    }

    public static String getToken(AdModel model) {
        TokenConfig tc = getTokenConfig(model);
        // With no instance this returns a fixed string; with an instance it returns the stored
        // token, which may be null or empty.
        return tc == null ? decrypt_string.decrypt(new int[]{42611}) : tc.token;
    }

    private static TokenConfig getTokenConfig(AdModel model) {
        return model == null ? null : model.getShakeInfo();
    }

    private static int getStatus(AdModel model) {
        TokenConfig tc = getTokenConfig(model);
        return tc == null ? 0 : tc.status;
    }

    /**
     * Both checks require a non-empty token, so a model without a config is neither status 1 nor
     * status 0, even though getStatus reports 0 for it.
     */
    public static boolean isStatusOne(AdModel model) {
        return hasToken(model) && getStatus(model) == 1;
    }

    public static boolean isStatusZero(AdModel model) {
        return hasToken(model) && getStatus(model) == 0;
    }
}
