/*
 * Holds tunable limits as a process-wide singleton, starting from built-in defaults that update
 * replaces from a JSON object. The fields are volatile so getters read the latest values without
 * taking the lock that update holds.
 */
package com.bytedance.sdk.component.panglearmor.cache;

import com.common.decrypt_string;

import org.json.JSONObject;

public class RemoteConfig {

    private static volatile RemoteConfig instance = null;
    private volatile boolean enabled = false;
    /**
     * Default 180000 ms is 3 minutes. RecordStore divides intervalMs by this value to size its
     * lists.
     */
    private volatile long timeoutMs = 180000L;
    /**
     * Default 43200000 ms is 12 hours. RecordStore drops records older than this.
     */
    private volatile long intervalMs = 43200000L;
    private volatile long maxCount = 3L;
    private volatile long maxRecords = 30L;
    private volatile long retryLimit = 15L;

    private RemoteConfig() {

    }

    /**
     * Double-checked locking over the volatile instance field, creating the object on first use.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Every field is reassigned on each call. A key missing from config therefore resets that
     * field to its default instead of keeping the previous value, while a null config changes
     * nothing.
     */
    public synchronized void update(JSONObject config) {
        if (config == null || config.toString().isEmpty()) {
            return;
        }
        enabled = config.optBoolean(decrypt_string.decrypt(new int[]{46946,17,
                7, 12, 17, 13, 16, 7, 12, 3, 0, 14, 7}), false);
        timeoutMs = config.optLong(decrypt_string.decrypt(new int[]{2264,177,
                182, 172, 189, 170, 174, 185, 180}), 180000L);
        intervalMs = config.optLong(decrypt_string.decrypt(new int[]{47620,97,
                124, 116, 109, 118, 97, 96, 113, 101, 112, 109, 107, 106}), 43200000L);
        maxCount = config.optLong(decrypt_string.decrypt(new int[]{9498,105,
                114, 117, 109, 115, 116, 110, 127, 104, 108, 123, 118}), 3L);
        maxRecords = config.optLong(decrypt_string.decrypt(new int[]{
                35405, 44, 55, 36, 32, 56, 57, 37, 18, 56, 35, 36, 57}), 30L);
        retryLimit = config.optLong(decrypt_string.decrypt(new int[]{11507,146,
                157, 148, 159, 150, 172, 134, 157, 154, 135}), 15L);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public long getMaxCount() {
        return maxCount;
    }

    public long getMaxRecords() {
        return maxRecords;
    }

    public long getRetryLimit() {
        return retryLimit;
    }
}
