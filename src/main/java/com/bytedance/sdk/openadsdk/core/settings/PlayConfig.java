/*
 * Reads four settings from JSON and writes them back. The static checks decide whether an ad
 * qualifies, using the PlayConfig from AdModel.getCornerInfo, the SDK settings and AdSettings.
 * fromJson is the only way to build an instance with values, and getters expose everything except
 * a way to change type, timestamp or level.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.frequency2.AdSettings;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayConfig {
    private boolean enabled;
    private int level;
    private long timestamp;
    private int type;

    public static PlayConfig fromJson(JSONObject json) {
        if (json == null) {
            // A null json gives null rather than an instance with default values.
            return null;
        }
        PlayConfig playConfig = new PlayConfig();
        // Missing keys default to 0 for the numeric fields and false for enabled.
        playConfig.type = json.optInt(decrypt_string.decrypt(new int[]{35735, 229, 242, 241, 229, 242, 228, 255, 200, 244, 248, 249, 227, 229, 248, 251}), 0);
        playConfig.timestamp = json.optLong(decrypt_string.decrypt(new int[]{21280, 82, 69, 70, 82, 69, 83, 72, 127, 73, 77, 80, 127, 77, 65, 88, 127, 84, 73, 77, 69}), 0L);
        playConfig.level = json.optInt(decrypt_string.decrypt(new int[]{52247, 101, 114, 113, 101, 114, 100, 127, 72, 121, 98, 122}), 0);
        playConfig.enabled = json.optBoolean(decrypt_string.decrypt(new int[]{49239, 62, 36, 8, 49, 56, 37, 52, 50, 8, 36, 63, 56, 32, 8, 36, 60, 62, 39}), false);
        return playConfig;
    }

    /**
     * Writes into the caller's object. Keys already there with the same names are replaced.
     */
    public void toJson(JSONObject json) {
        // the first failing put skips the remaining ones
        try {
            json.put(decrypt_string.decrypt(new int[]{64678, 212, 195, 192, 212, 195, 213, 206, 249, 197, 201, 200, 210, 212, 201, 202}), this.type);
            json.put(decrypt_string.decrypt(new int[]{8119, 197, 210, 209, 197, 210, 196, 223, 232, 222, 218, 199, 232, 218, 214, 207, 232, 195, 222, 218, 210}), this.timestamp);
            json.put(decrypt_string.decrypt(new int[]{48085, 167, 176, 179, 167, 176, 166, 189, 138, 187, 160, 184}), this.level);
            json.put(decrypt_string.decrypt(new int[]{29701, 108, 118, 90, 99, 106, 119, 102, 96, 90, 118, 109, 106, 114, 90, 118, 110, 108, 117}), this.enabled);
        } catch (JSONException unused) {
        }
    }

    /**
     * True only when the model has a PlayConfig whose type is exactly 1.
     */
    public static boolean isTypeOne(AdModel adModel) {
        boolean result = false;
        if (adModel == null) {
            return false;
        }
        PlayConfig cornerInfo = adModel.getCornerInfo();
        if (cornerInfo == null) {
            return false;
        }
        if (cornerInfo.getType() == 1) {
            result = true;
        }
        return result;
    }

    public int getType() {
        return this.type;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public int getLevel() {
        return this.level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * The list must not be null. The method returns true unless the list contains both a rate of
     * exactly 100.0 and at least one other rate. For example, [100, 100] gives true, [100, 50]
     * gives false, and an empty list gives true. The comparison uses exact float equality.
     */
    public static boolean hasIncomplete(List<AdModel> list) {
        Iterator<AdModel> it = list.iterator();
        boolean hasFull = false;
        boolean hasPartial = false;
        while (it.hasNext()) {
            if (it.next().getRateValue() == 100.0f) {
                hasFull = true;
            } else {
                hasPartial = true;
            }
        }
        return !hasFull || !hasPartial;
    }

    /**
     * Three gates are checked in order. The placement must be enabled in SDK settings, the model
     * must pass isTypeOne, and the same placement key must not be enabled in AdSettings. Any
     * failure returns false.
     */
    public static boolean isEligible(AdModel adModel) {
        if (!SdkContext.getSettings().isEnabledFor(String.valueOf(AppUtils.getPlacement(adModel)))) {
            return false;
        }
        if (!isTypeOne(adModel)) {
            return false;
        }
        if (AdSettings.getInstance().isKeyEnabled(String.valueOf(AppUtils.getPlacement(adModel)))) {
            return false;
        }
        return true;
    }
}
