/*
 * Parses a loading configuration from JSON and can serialize it back. Part of the configuration
 * sits in a nested object that is stored as JSON text under a single key. toJson rebuilds that
 * nesting, and writeTo merges the result into another object. The static helpers read the instance
 * attached to an AdModel through getInteractionInfo and return fallbacks when either the model or
 * that instance is absent.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadConfig {
    public int loadBehavior;
    public int status;
    public String url;
    /**
     * Defaults to 100. This value stays when the json is null or the key is missing.
     */
    public long timeout = 100;
    public long expire;

    public LoadConfig(JSONObject json) {
        // A null json leaves every field at its default: status and loadBehavior 0, url null,
        // expire 0, timeout 100.
        if (json == null) {
            return;
        }
        this.status = json.optInt(decrypt_string.decrypt(new int[]{62476, 124, 126, 105, 96, 99, 109, 104, 83, 120, 117, 124, 105}));
        this.loadBehavior = json.optInt(decrypt_string.decrypt(new int[]{29440, 112, 114, 101, 108, 111, 97, 100, 95, 98, 101, 104, 97, 118, 105, 111, 114}), 0);
        this.timeout = json.optLong(decrypt_string.decrypt(new int[]{50344, 197, 205, 197, 199, 218, 209, 247, 196, 193, 197, 193, 220}), 100L);
        try {
            // The nested config is read as a string and parsed separately. If it is empty or
            // absent, the method returns and url and expire keep their defaults.
            String nestedText = json.optString(decrypt_string.decrypt(new int[]{50406, 138, 135, 136, 130, 143, 136, 129, 185, 150, 135, 129, 131, 185, 150, 148, 131, 138, 137, 135, 130, 185, 133, 137, 136, 128, 143, 129}));
            if (TextUtils.isEmpty(nestedText)) {
                return;
            }
            // Only this parse can throw here. On malformed text the catch below leaves url null
            // and expire 0.
            JSONObject nested = new JSONObject(nestedText);
            this.url = nested.optString(decrypt_string.decrypt(new int[]{18466, 65, 74, 67, 76, 76, 71, 78, 125, 76, 67, 79, 71}));
            this.expire = nested.optLong(decrypt_string.decrypt(new int[]{53910, 228, 243, 229, 249, 227, 228, 245, 243, 213, 249, 227, 248, 226}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the same four values the constructor reads. The nested part is put as a real object,
     * and the constructor's optString turns it back into JSON text, so this output can be parsed
     * again.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{23642, 42, 40, 63, 54, 53, 59, 62, 5, 46, 35, 42, 63}), this.status);
            json.put(decrypt_string.decrypt(new int[]{50601, 217, 219, 204, 197, 198, 200, 205, 246, 203, 204, 193, 200, 223, 192, 198, 219}), this.loadBehavior);
            json.put(decrypt_string.decrypt(new int[]{48675, 78, 70, 78, 76, 81, 90, 124, 79, 74, 78, 74, 87}), this.timeout);
            // The nested object is written only when url is non-empty. An expire value set without
            // a url is therefore dropped.
            if (!TextUtils.isEmpty(this.url)) {
                JSONObject nested = new JSONObject();
                nested.put(decrypt_string.decrypt(new int[]{21282, 65, 74, 67, 76, 76, 71, 78, 125, 76, 67, 79, 71}), this.url);
                nested.put(decrypt_string.decrypt(new int[]{46477, 255, 232, 254, 226, 248, 255, 238, 232, 206, 226, 248, 227, 249}), this.expire);
                json.put(decrypt_string.decrypt(new int[]{37067, 167, 170, 165, 175, 162, 165, 172, 148, 187, 170, 172, 174, 148, 187, 185, 174, 167, 164, 170, 175, 148, 168, 164, 165, 173, 162, 172}), nested);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Puts this config's keys (those of toJson) into out, over any already there. */
    public void writeTo(JSONObject out) {
        JSONObject json = toJson();
        java.util.Iterator<String> keys = json.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                // JSONObject.put replaces any value already stored under the same key in out.
                out.put(key, json.opt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getLoadUrl(AdModel adModel) {
        if (adModel == null || adModel.getInteractionInfo() == null) {
            return null;
        }
        return adModel.getInteractionInfo().url;
    }

    public static boolean isValidLoad(AdModel adModel) {
        // A load is valid only when status is exactly 1 and loadBehavior is zero or more. For
        // example, status 1 with loadBehavior -1 gives false.
        if (adModel == null || adModel.getInteractionInfo() == null || adModel.getInteractionInfo().status != 1 || adModel.getInteractionInfo().loadBehavior < 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns 0 when the config is absent, not the 100 default used when a config exists without a
     * timeout key.
     */
    public static long getTimeout(AdModel adModel) {
        if (adModel == null || adModel.getInteractionInfo() == null) {
            return 0L;
        }
        return adModel.getInteractionInfo().timeout;
    }
}
