/*
 * One stored report record that can be rebuilt from a JSONObject and written back to one, with
 * each of its seven fields under its own key. The value constructor stamps the current device id
 * and zero failures, while the JSON constructor restores whatever was saved. isValid then decides
 * whether a restored record may still be used.
 */
package com.qq.e.comm.plugin.stat.report;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.TextUtil;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportItem {
    int eventType;
    String content;
    String target;
    int count;
    String deviceId;
    int failures;
    int duration;

    ReportItem(int eventType, String content, String target, int count, int duration) {
        this.eventType = eventType;
        this.content = content;
        this.target = target;
        this.count = count;
        this.deviceId = TextUtil.getDeviceId();
        this.failures = 0;
        this.duration = duration;
    }

    /**
     * optInt and optString give 0 or an empty string for absent keys, so a partial object still
     * builds an item. An item without content then fails isValid.
     */
    ReportItem(JSONObject object) {
        this.eventType = object.optInt(decrypt_string.decrypt(new int[]{30448, 132, 137, 128, 149}));
        this.content = object.optString(decrypt_string.decrypt(new int[]{10132, 225, 230, 248}));
        this.target = object.optString(decrypt_string.decrypt(new int[]{45405, 53, 56, 60, 57, 56, 47, 46}));
        this.count = object.optInt(decrypt_string.decrypt(new int[]{11890, 23, 0, 0, 29, 0, 45, 17, 29, 22, 23}));
        this.deviceId = object.optString(decrypt_string.decrypt(new int[]{63345, 21, 16, 5, 20}));
        this.failures = object.optInt(decrypt_string.decrypt(new int[]{19474, 96, 119, 102, 96, 107, 77, 102, 123, 127, 119, 97}));
        this.duration = object.optInt(decrypt_string.decrypt(new int[]{3271, 166, 163, 147, 190, 183, 162}));
    }

    /**
     * Rejects items with empty content, three or more failures, or a device id that differs from
     * the current one. For example, failures of 2 passes but 3 fails, and an item saved under
     * another device id is rejected.
     */
    boolean isValid() {
        return !TextUtils.isEmpty(this.content)
                && this.failures < 3
                && this.deviceId.equals(TextUtil.getDeviceId());
    }

    /**
     * A JSONException is logged, and the object is returned with whatever fields were already put.
     */
    JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(decrypt_string.decrypt(new int[]{11877, 17, 28, 21, 0}), this.eventType);
            object.put(decrypt_string.decrypt(new int[]{48918, 99, 100, 122}), this.content);
            object.put(decrypt_string.decrypt(new int[]{20790, 94, 83, 87, 82, 83, 68, 69}), this.target);
            object.put(decrypt_string.decrypt(new int[]{9287, 34, 53, 53, 40, 53, 24, 36, 40, 35, 34}), this.count);
            object.put(decrypt_string.decrypt(new int[]{8472, 124, 121, 108, 125}), this.deviceId);
            object.put(decrypt_string.decrypt(new int[]{7246, 60, 43, 58, 60, 55, 17, 58, 39, 35, 43, 61}), this.failures);
            object.put(decrypt_string.decrypt(new int[]{9840, 17, 20, 36, 9, 0, 21}), this.duration);
        } catch (JSONException ex) {
            Logger.log(ex.getMessage(), ex);
        }
        return object;
    }
}
