/*
 * Persists one boolean flag per key in a KeyValueStore as a small JSON record holding the value
 * and the save time, and reads flags back through an age filter. saveFlag writes a record and
 * marks the in-memory copy stale. loadFlags then rebuilds the map from storage once after writes
 * and otherwise returns a copy of cachedFlags. readFlagsFromStore deletes records older than three
 * days and leaves out those older than the caller's limit. getFlagIfFresh reads a single key
 * straight from storage, without using the cache.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.text.TextUtils;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class FlagCache {
    /**
     * Backing store shared by every method here; the reader methods treat its keys as ad
     * signatures.
     */
    private static final KeyValueStore flagStore = StoreFactory.create(decrypt_string.decrypt(new int[]{64893, 9, 9, 34, 14, 30, 21, 24, 16, 24, 34, 30, 21, 24, 30, 22, 34, 17, 20, 14, 9, 34, 30, 28, 30, 21, 24}), true);

    /**
     * Replaced whole by readFlagsFromStore instead of being changed in place; volatile so that
     * readers see the new reference.
     */
    public static volatile Map<String, Boolean> cachedFlags = new ConcurrentHashMap<>();
    /**
     * Starts true, so the first loadFlags call reads from storage.
     */
    private static AtomicBoolean needsReload = new AtomicBoolean(true);

    private FlagCache() {

    }

    /**
     * 保存某个键的布尔标记及保存时间
     *
     * @param key   存储键
     * @param value 标记值
     */
    public static void saveFlag(String key, Boolean value) {
        if (TextUtils.isEmpty(key)) return;
        try {
            // Non-null values are stored as "true" or "false"; on read, Boolean.parseBoolean turns
            // any text other than true (ignoring case) into false.
            String jsonString = value == null ? decrypt_string.decrypt(new int[]{20087}) : value.toString();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decrypt_string.decrypt(new int[]{21443, 181, 162, 175, 182, 166}), jsonString);
            // This timestamp is what both readers compare against their age limits.
            jsonObject.put(decrypt_string.decrypt(new int[]{31562, 62, 35, 39, 47}), System.currentTimeMillis());
            flagStore.putString(key, jsonObject.toString());
            // Set after the write, so the next loadFlags rebuilds from storage and includes this
            // record.
            needsReload.set(true);
        } catch (Throwable e) {
        }
    }

    /**
     * 读取标记，有新写入时从存储重新加载
     *
     * @return 标记表的副本
     */
    public static Map<String, Boolean> loadFlags(long durationMs) {
        try {

            if (needsReload.get()) {
                synchronized (FlagCache.class) {
                    // Double-checked: the flag is cleared inside the lock before reading, so
                    // callers racing after a save cause one storage read. A save that lands during
                    // that read sets the flag again and forces another reload.
                    if (needsReload.get()) {
                        needsReload.set(false);
                        return readFlagsFromStore(durationMs);
                    }
                }
            }

            // On this cached path the durationMs argument is not applied; the copy reflects the
            // limit used at the last reload.
            return new HashMap<>(cachedFlags);
        } catch (Throwable e) {
          // Errors yield an empty map instead of propagating.
          return new HashMap<>();
        }
    }

    public static Map<String, Boolean> readFlagsFromStore(long freshLimit) {
        final Map<String, Boolean> flagMap = new HashMap<>();
        try {
            Map<String, ?> rawData = flagStore.getAll();
            // An empty store returns early and leaves cachedFlags unchanged.
            if (rawData == null || rawData.isEmpty()) {
                return flagMap;
            }


            for (Map.Entry<String, ?> entry : rawData.entrySet()) {
                // A record that fails to parse throws out of the loop; the catch then skips the
                // cachedFlags update and returns what was collected so far.
                JSONObject jsonObject = new JSONObject(entry.getValue().toString());
                long saveTime = jsonObject.getLong(decrypt_string.decrypt(new int[]{34300, 136, 149, 145, 153}));
                long lastSliceInterval = System.currentTimeMillis() - saveTime;
                String adSignature = entry.getKey();
                // 超过三天的记录直接删除
                if (lastSliceInterval > 3 * 24 * 60 * 60 * 1000) {
                    removeFlag(adSignature);
                } else if (lastSliceInterval > freshLimit) {
                    continue;
                } else {
                    String flagString = jsonObject.get(decrypt_string.decrypt(new int[]{56673, 23, 0, 13, 20, 4})).toString();
                    Boolean flagValue = Boolean.parseBoolean(flagString);
                    flagMap.put(adSignature, flagValue);
                }
            }


            // A new map is published whole, so a concurrent reader sees either the old or the new
            // contents.
            cachedFlags = new ConcurrentHashMap<>(flagMap);

        } catch (Throwable e) {

        }

        return flagMap;
    }

    /**
     * Returns null for an empty key, a missing or unparsable record, or one older than the
     * threshold, so null means unknown rather than false.
     */
    public static Boolean getFlagIfFresh(String adSignature, long freshnessThreshold) {
        if(TextUtils.isEmpty(adSignature)){
            return null;
        }
        try {
            JSONObject jsonObject = readStoredJson(adSignature);
            if (jsonObject == null) {
                return null;
            }

            long saveTime = jsonObject.getLong(decrypt_string.decrypt(new int[]{59925, 97, 124, 120, 112}));
            if (System.currentTimeMillis() - saveTime > freshnessThreshold) {
                return null;
            }

            String flagString = jsonObject.getString(decrypt_string.decrypt(new int[]{21407, 233, 254, 243, 234, 250}));
            return Boolean.parseBoolean(flagString);
        } catch (Throwable ignored) {
        }

        return null;
    }

    private static void removeFlag(String cacheKey) {
        flagStore.remove(cacheKey);
    }

    private static JSONObject readStoredJson(String key) {
        // A missing or empty stored value and any parse error both come back as null.
        String rawString = flagStore.getString(key, decrypt_string.decrypt(new int[]{50815}));
        if (TextUtils.isEmpty(rawString)) return null;
        try {
            return new JSONObject(rawString);
        } catch (Throwable throwable) {
            return null;
        }
    }
}
