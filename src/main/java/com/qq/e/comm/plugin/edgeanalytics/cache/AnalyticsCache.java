package com.qq.e.comm.plugin.edgeanalytics.cache;

import android.text.TextUtils;

import com.qq.e.comm.plugin.cache5.EventRecord;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The edge-analytics engine's memory: the last result per app (with the sign it was made for),
 * and the events reported for the scripts to read, at most MAX_EVENTS of them.
 */
public class AnalyticsCache {
    static final int MAX_EVENTS = 200;
    private static final Queue<EventRecord> events = new ConcurrentLinkedQueue<>();

    private final ScheduledExecutorService scheduler;
    private final Map<String, Result> results = new ConcurrentHashMap<>();

    private static final class Result {
        final String json;
        final String sign;

        Result(String json, String sign) {
            this.json = json;
            this.sign = sign;
        }
    }

    public AnalyticsCache(ScheduledExecutorService scheduler) {
        this.scheduler = scheduler;
    }

    /** Drops the events waiting for the scripts. */
    public static void flushPending() {
        events.clear();
    }

    public void put(String appId, String sign, String json) {
        if (!TextUtils.isEmpty(appId) && json != null) {
            results.put(appId, new Result(json, sign));
        }
    }

    /**
     * The app's last result, when it was made for this sign (any sign when null). A ready request
     * also takes a result made for another sign.
     */
    public JSONObject getCachedJson(String appId, String sign, boolean ready) {
        Result result = appId == null ? null : results.get(appId);
        if (result == null || (!ready && sign != null && !sign.equals(result.sign))) {
            return null;
        }
        try {
            return new JSONObject(result.json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** True when the cached result may be handed out at once: it exists and no delay is asked for. */
    public boolean isExpired(JSONObject cached, int delay) {
        return cached != null && cached.length() > 0 && delay <= 0;
    }

    /** Keeps the event for the scripts; force makes room by dropping the oldest when full. */
    public void report(final EventRecord event, final boolean force) {
        if (event == null) {
            return;
        }
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                while (events.size() >= MAX_EVENTS) {
                    if (!force) {
                        return;
                    }
                    events.poll();
                }
                events.add(event);
            }
        });
    }
}
