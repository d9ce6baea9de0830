/*
 * Sends two kinds of report through ReportManager, each as a ReportRequest whose build() assembles
 * a BasePayload only when the manager asks for it. reportAdEvent reports one ad with no
 * preconditions. completePendingKey reports a key only if addPendingKey registered that same key
 * earlier, so the two calls must happen in that order. The registered keys live in one static set
 * shared by every caller.
 */
package com.bytedance.sdk.openadsdk.core.expressview;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.net.ReportManager;
import com.bytedance.sdk.openadsdk.core.payload.BasePayload;
import com.bytedance.sdk.openadsdk.core.payload.TaskResult;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.stats.task.ReportRequest;
import com.common.decrypt_string;

import java.util.HashSet;

import org.json.JSONObject;

public class EventReporter {

    /**
     * Keys wait here between addPendingKey and completePendingKey; being a set, adding the same
     * key twice still allows only one later report.
     */
    static HashSet<String> pendingKeys = new HashSet<>();

    /**
     * Empty or null keys are ignored, so they can never be completed or reported.
     */
    public static void addPendingKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            pendingKeys.add(key);
        }
    }

    /**
     * The payload carries a fixed type, the ad's raw JSON through setDeviceId and an empty JSON
     * object as placement; the second argument to submitWithKey is a fixed key string.
     */
    public static void reportAdEvent(AdModel ad) {
        ReportManager.getInstance().submitWithKey(new ReportRequest() {
            @Override
            public TaskResult build() throws Exception {
                JSONObject jsonObject = new JSONObject();
                return BasePayload.create()
                        .setType(decrypt_string.decrypt(new int[]{34095, 67, 70, 92, 91, 74, 65, 74, 93, 112, 95, 93, 64, 76, 74, 92, 92, 112, 77, 90, 91, 112, 65, 64, 112, 78, 75, 78, 95, 91, 74, 93}))
                        .setDeviceId(ad.getRawJson()).setPlacement(jsonObject.toString());
            }
        }, decrypt_string.decrypt(new int[]{63083, 7, 2, 24, 31, 14, 5, 14, 25, 52, 27, 25, 4, 8, 14, 24, 24, 52, 9, 30, 31, 52, 5, 4, 52, 10, 15, 10, 27, 31, 14, 25}));

    }

    /**
     * Does nothing for an empty key or one that was never registered.
     */
    public static void completePendingKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (pendingKeys.contains(key)) {
                // The key is removed before submitting, so a second call with the same key finds
                // nothing and sends no second report.
                pendingKeys.remove(key);

                ReportManager.getInstance().submitWithKey(new ReportRequest() {
                    @Override
                    public TaskResult build() throws Exception {
                        JSONObject jsonObject = new JSONObject();
                        // The key is the only field in the placement JSON, stored under a fixed
                        // field name.
                        jsonObject.put(decrypt_string.decrypt(new int[]{23359, 74, 81, 86, 80, 81, 96, 84, 90, 70}), key);

                        return BasePayload.create()
                                .setType(decrypt_string.decrypt(new int[]{27143, 107, 110, 116, 115, 98, 105, 98, 117, 88, 119, 117, 104, 100, 98, 116, 116, 88, 101, 114, 115, 88, 105, 104, 115, 88, 117, 98, 96, 110, 116, 115, 98, 117}))
                                .setPlacement(jsonObject.toString());
                    }
                }, decrypt_string.decrypt(new int[]{21112, 20, 17, 11, 12, 29, 22, 29, 10, 39, 8, 10, 23, 27, 29, 11, 11, 39, 26, 13, 12, 39, 22, 23, 12, 39, 10, 29, 31, 17, 11, 12, 29, 10}));
            }
        }
    }
}
