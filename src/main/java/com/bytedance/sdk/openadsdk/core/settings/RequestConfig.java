/*
 * Reads a set of request limits and a media flag out of a JSON object, can write the limits back
 * into another JSON object, and exposes them through static accessors that take an AdModel. Each
 * accessor fetches the model's instance through getVideoInfo and substitutes a default when the
 * model or its instance is missing, so callers never handle null. The duration accessor for mode 1
 * also combines the configured limit with the video's own duration.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestConfig {
    private int countLimit;
    private int durationLimit;
    private int minCount;
    private int minDuration;
    private boolean hasUrl;
    private boolean flagEnabled;
    private int mode;
    private int threshold;

    public RequestConfig(JSONObject json) {
        // With null input every field keeps its Java default (zeros and false), which the count
        // and duration accessors later turn into 10.
        if (json == null) return;
        JSONObject limits = json.optJSONObject(decrypt_string.decrypt(new int[]{8640,178,165,183,161,178,164,159,164,178,161,183}));
        if (limits != null) {
            // Inside the nested object a missing key falls back to the second optInt or optBoolean
            // argument, so the two limits default to 10 and the other fields to 0 or false.
            this.countLimit = limits.optInt(decrypt_string.decrypt(new int[]{63205,136,132,157,186,129,151,132,146,186,149,137,132,156,186,145,140,136,128}), 10);
            this.durationLimit = limits.optInt(decrypt_string.decrypt(new int[]{54501,129,151,132,146,186,151,128,146,132,151,129,128,129,186,149,137,132,156,186,145,140,136,128}), 10);
            this.minCount = limits.optInt(decrypt_string.decrypt(new int[]{21263,124,100,102,127,80,109,123,97,80,99,106,105,123,80,124,123,118,99,106}), 0);
            this.minDuration = limits.optInt(decrypt_string.decrypt(new int[]{2004,167,191,189,164,139,182,160,186,139,166,189,179,188,160,139,167,160,173,184,177}), 0);
            this.flagEnabled = limits.optBoolean(decrypt_string.decrypt(new int[]{40989,124,104,105,114,66,110,113,116,121,120}), false);
            this.mode = limits.optInt(decrypt_string.decrypt(new int[]{23428,247,236,235,243,219,240,237,233,225,219,240,253,244,225}), 0);
            this.threshold = limits.optInt(decrypt_string.decrypt(new int[]{14773,193,220,197,234,193,220,216,208}), 0);
        } else {
            // Without the nested object the two limits still get 10, matching the accessor
            // defaults, while the other fields stay at 0 or false.
            this.countLimit = 10;
            this.durationLimit = 10;
        }
        JSONObject media = json.optJSONObject(decrypt_string.decrypt(new int[]{3032,191,170,183,173,168,135,177,182,190,183}));
        // hasUrl is true only when the nested string is non-empty; a missing key yields an empty
        // string and so false.
        if (media != null) this.hasUrl = !TextUtils.isEmpty(media.optString(decrypt_string.decrypt(new int[]{18347,204,217,196,222,219,244,194,207})));
    }

    /**
     * Serializes only the limit fields into a fresh nested object, and hasUrl is not written. The
     * nested object is attached last, so if any put fails, out is left unchanged and the exception
     * is only printed.
     */
    public void writeTo(JSONObject out) {
        try {
            JSONObject limits = new JSONObject();
            limits.put(decrypt_string.decrypt(new int[]{52326,11,7,30,57,2,20,7,17,57,22,10,7,31,57,18,15,11,3}), countLimit);
            limits.put(decrypt_string.decrypt(new int[]{7003,63,41,58,44,4,41,62,44,58,41,63,62,63,4,43,55,58,34,4,47,50,54,62}), durationLimit);
            limits.put(decrypt_string.decrypt(new int[]{41188,151,143,141,148,187,134,144,138,187,136,129,130,144,187,151,144,157,136,129}), minCount);
            limits.put(decrypt_string.decrypt(new int[]{52470,133,157,159,134,169,148,130,152,169,132,159,145,158,130,169,133,130,143,154,147}), minDuration);
            limits.put(decrypt_string.decrypt(new int[]{27948,77,89,88,67,115,95,64,69,72,73}), flagEnabled);
            limits.put(decrypt_string.decrypt(new int[]{33745,162,185,190,166,142,165,184,188,180,142,165,168,161,180}), mode);
            limits.put(decrypt_string.decrypt(new int[]{556,88,69,92,115,88,69,65,73}), threshold);
            out.put(decrypt_string.decrypt(new int[]{40161,147,132,150,128,147,133,190,133,147,128,150}), limits);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared lookup for every static accessor; it returns null for a null model or when
     * getVideoInfo returns null.
     */
    private static RequestConfig getRequestConfig(AdModel model) {
        if (model == null) return null;
        return model.getVideoInfo();
    }

    /** The video's show mode (0: the splash shows no video view). */
    public int getMode() {
        return mode;
    }

    public static boolean hasUrl(AdModel model) {
        RequestConfig rc = getRequestConfig(model);
        return rc != null && rc.hasUrl;
    }

    public static int getCountLimit(AdModel model) {
        RequestConfig rc = getRequestConfig(model);
        if (rc == null) return 10;
        // A zero or negative stored limit is treated as unset: 0 gives 10, while 5 gives 5.
        return rc.countLimit > 0 ? rc.countLimit : 10;
    }

    public static int getDurationLimit(AdModel model) {
        RequestConfig rc = getRequestConfig(model);
        if (rc == null) return 10;
        return rc.durationLimit > 0 ? rc.durationLimit : 10;
    }

    public static int getMinCount(AdModel model) {
        RequestConfig rc = getRequestConfig(model);
        return rc == null ? 0 : rc.minCount;
    }

    public static int getMinDuration(AdModel model) {
        RequestConfig rc = getRequestConfig(model);
        return rc == null ? 0 : rc.minDuration;
    }

    public static boolean isFlagEnabled(AdModel model) {
        RequestConfig rc = getRequestConfig(model);
        return rc != null && rc.flagEnabled;
    }

    /**
     * Example for mode 1: duration 45 with limit 10 gives 45, and duration 90 gives 60, since the
     * int cast is taken before the cap. Any other mode returns the configured limit alone.
     */
    public static int getEffectiveDurationLimit(AdModel model) {
        RequestConfig rc = getRequestConfig(model);
        if (rc == null) return 10;
        if (rc.mode == 1) {
            // larger of video duration and configured limit, capped at 60
            return Math.min((int) Math.max(AdVideoParams.getVideoDuration(model), getDurationLimit(model)), 60);
        }
        return getDurationLimit(model);
    }

    public static int getThreshold(AdModel model) {
        RequestConfig rc = getRequestConfig(model);
        // 25 applies only when no instance exists; a parsed instance without the key holds 0.
        return rc == null ? 25 : rc.threshold;
    }
}
