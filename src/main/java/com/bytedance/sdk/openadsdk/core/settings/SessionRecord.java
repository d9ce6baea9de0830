/*
 * Holds mutable per-session state for an ad load (ids, timings, status, request counters and a
 * logger) as public fields. It adds a partial copy and two logging helpers that write only when
 * the caller's flag is on.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.openadsdk.core.AdLogger;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionRecord {
    /**
     * Each new instance, including every copy, gets its own random id.
     */
    public final String sessionId = com.bytedance.sdk.openadsdk.core.device.AppUtils.randomUuid();
    public int statusCode = -1;
    public JSONArray loadedIds = null;
    public int version = 1;
    public long createdAt = System.currentTimeMillis();
    public long updatedAt = System.currentTimeMillis();
    public JSONObject extras = null;
    public int source = -1;
    public long loadTimeMs;
    public long elapsedMs;
    public long expireTime;
    public String adSlotId;
    public int errorCount;
    public int requestCount;
    /** 2: a preload of reward/full-screen ads. */
    public int loadType;
    /** 2: the slot renders through templates (express). */
    public int renderType;
    /** The extra round's request (reward again): its id, its type and its flag (1: set). */
    public String extraId;
    public int extraType;
    public int extraFlag;
    public AdLogger logger = AdLogger.create(decrypt_string.decrypt(new int[]{24391}));

    /**
     * Copies the status, timing, load and extra-round fields, but shares the same loadedIds array
     * reference. sessionId, updatedAt and logger are fresh, and extras, adSlotId, errorCount and
     * requestCount start at their defaults.
     */
    public SessionRecord copy() {
        SessionRecord copy = new SessionRecord();
        copy.statusCode = statusCode;
        copy.loadedIds = loadedIds;
        copy.version = version;
        copy.createdAt = createdAt;
        copy.loadTimeMs = loadTimeMs;
        copy.elapsedMs = elapsedMs;
        copy.expireTime = expireTime;
        copy.source = source;
        copy.loadType = loadType;
        copy.renderType = renderType;
        copy.extraId = extraId;
        copy.extraType = extraType;
        copy.extraFlag = extraFlag;
        return copy;
    }

    /**
     * Does nothing when disabled or when the logger or the message is null; otherwise it logs the
     * message after a fixed prefix.
     */
    public void logIfEnabled(String message, boolean enabled) {
        if (!enabled || logger == null || message == null) return;
        logger.logEvent(decrypt_string.decrypt(new int[]{2185,234,250,253,214}) + message);
    }

    /**
     * Uses the same guard as logIfEnabled and passes the prefixed name with the elapsed value to
     * logDuration.
     */
    public void logTiming(String name, long elapsed, boolean enabled) {
        if (enabled && logger != null && name != null)
            logger.logDuration(decrypt_string.decrypt(new int[]{10674,209,193,198,237}) + name, elapsed);
    }
}
