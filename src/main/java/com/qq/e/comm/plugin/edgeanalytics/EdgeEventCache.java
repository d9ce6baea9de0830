/*
 * Keeps static tables for the whole process, built from JSON event configs. storeEventConfig
 * queues each config, files its event names into one of two maps chosen by a parsed group, and may
 * record a delay keyed by flag. getCachedValue and collectEvents turn those names into cache keys
 * and read values through EdgeAnalyticsManager, returning one field or a merged object. Both
 * readers return null until the manager is initialized.
 */
package com.qq.e.comm.plugin.edgeanalytics;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.data.AdType;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 端侧事件缓存，维护事件配置队列及三张映射表
 */
class EdgeEventCache {

    /**
     * Holds every accepted config that lists at least one event, unbounded until clearAll;
     * getEventQueue exposes it.
     */
    private static final Queue<JSONObject> eventQueue = new ConcurrentLinkedQueue<>();
    private static final Map<String, Integer> typeOneEvents = new ConcurrentHashMap<>(); // 类型 1 的事件
    private static final Map<String, Integer> typeTwoEvents = new ConcurrentHashMap<>(); // 类型 2 的事件
    /**
     * Keyed by the flag with its first six characters removed, and holds only positive delays.
     */
    private static final Map<String, Integer> eventDelays = new ConcurrentHashMap<>();

    /**
     * Looks up an event's stored level. Level 3 needs a non-empty placement id, which is appended
     * to the key; any other level uses the bare key. Returns one field of the cached JSON, or null
     * when any step finds nothing.
     */
    public static Object getCachedValue(String key, String placementId) {
        if (!EdgeAnalyticsManager.getInstance().isReady()) {
            return null;
        }
        Integer mode = typeOneEvents.get(key);
        if (mode == null) {
            return null;
        }
        String eventKey = key;
        if (mode == 3) {
            if (TextUtils.isEmpty(placementId)) {
                return null;
            }
            eventKey = EdgeConfig.appendKeyValue(key, placementId);
        }
        JSONObject root = EdgeAnalyticsManager.getInstance().loadCachedByKey(eventKey);
        if (root == null) {
            return null;
        }
        return root.opt(decrypt_string.decrypt(new int[]{2234, 201, 215}));
    }

    /**
     * Appends a fixed suffix to the event name.
     */
    public static String buildKey(String event) {
        return event + decrypt_string.decrypt(new int[]{10909, 194, 248, 252, 248, 229, 237});
    }

    static Queue<JSONObject> getEventQueue() {
        return eventQueue;
    }

    /**
     * Each map value chooses the key: 1 uses the bare event, 2 appends the ad type value, 3
     * appends the app id, and other values are skipped. Events with no cached value are left out.
     * An empty result or any exception gives null.
     */
    public static JSONObject collectEvents(String appId, AdType adType) {
        if (!EdgeAnalyticsManager.getInstance().isReady()) {
            return null;
        }
        if (typeTwoEvents.isEmpty()) {
            return null;
        }
        try {
            JSONObject collected = new JSONObject();
            Iterator<Map.Entry<String, Integer>> iterator = typeTwoEvents.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Integer> entry = iterator.next();
                String event = entry.getKey();
                String eventKey;
                int group = entry.getValue();
                if (group == 1) {
                    eventKey = event;
                } else if (group == 2) {
                    eventKey = EdgeConfig.appendKeyValue(event, adType.getValue());
                } else if (group == 3) {
                    eventKey = EdgeConfig.appendKeyValue(event, appId);
                } else {
                    continue;
                }
                JSONObject eventRoot = EdgeAnalyticsManager.getInstance().loadCachedByKey(eventKey);
                String valueKey = decrypt_string.decrypt(new int[]{59399, 102, 99, 117, 98, 118});
                Object eventValue = eventRoot == null ? null : eventRoot.opt(valueKey);
                if (eventValue != null) {
                    collected.put(event, eventValue);
                }
            }
            if (collected.length() > 0) {
                return collected;
            }
            return null;
        } catch (Exception e) {
            Logger.debug(e.getMessage(), e);
            return null;
        }
    }


    public static Map<String, Integer> getEventDelays() {
        return eventDelays;
    }

    /**
     * Accepts only a non-empty flag carrying a fixed prefix, and a config that lists at least one
     * event.
     */
    public static void storeEventConfig(String flag, String jsonString) {
        if (TextUtils.isEmpty(flag) || TextUtils.isEmpty(jsonString)) {
            return;
        }
        String prefix = decrypt_string.decrypt(new int[]{14213, 224, 228, 230, 227, 226, 218});
        if (!flag.startsWith(prefix)) {
            return;
        }

        try {
            JSONObject config = new JSONObject(jsonString);
            JSONArray eventNames = EdgeConfig.parseEvents(config);
            if (eventNames == null || eventNames.length() <= 0) {
                return;
            }
            eventQueue.add(config);
            // The config is already queued at this point, so an exception in a later step leaves
            // it queued even though its events may be missing from the maps.
            int delay = EdgeConfig.parseType(config);
            if (delay > 0) {
                eventDelays.put(flag.substring(6), delay);
            }

            // The group chooses the map and the level is the stored value. For example, group 2,
            // level 3 and events ["a","b"] put a→3 and b→3 into typeTwoEvents, so collectEvents
            // later appends the app id to each. Any other group files none of the events.
            int level = EdgeConfig.parseLevel(config);
            int group = EdgeConfig.parseCount(config);
            for (int i  = 0; i < eventNames.length(); i++) {
                String event = eventNames.optString(i);
                if (TextUtils.isEmpty(event)) {
                    continue;
                }
                Map<String, Integer> target;
                if (group == 1) {
                    target = typeOneEvents;
                } else if (group == 2) {
                    target = typeTwoEvents;
                } else {
                    continue;
                }
                target.put(event, level);
            }
        } catch (Throwable error) {
            Logger.debug(error.getMessage(), error);
        }
    }

    /**
     * Empties the queue and all three maps; the manager's cache itself is not touched.
     */
    public static void clearAll() {
        eventQueue.clear();
        typeOneEvents.clear();
        typeTwoEvents.clear();
        eventDelays.clear();
    }

}
