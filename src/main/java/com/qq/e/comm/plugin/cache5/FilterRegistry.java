/*
 * Loads per-key IdFilter rules and a list of excluded report ids from the state store, and records
 * one string hash per key from ad response payloads. It then writes the hashes whose filters
 * accept a report into that report's BaseParams. Only blockKey calls loadConfig, so
 * appendFilterIds and applyOverrides find no filters until blockKey has run. applyOverrides fills
 * keyHashes through recordHash, and collectIds reads them for appendFilterIds. All shared maps are
 * ConcurrentHashMaps.
 */
package com.qq.e.comm.plugin.cache5;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class FilterRegistry {

    private static final String TAG = "g";

    /**
     * Set once a load attempt ends, whether it succeeded or not, so a failed load is never
     * retried.
     */
    private static volatile boolean loaded;
    /**
     * True only when the loaded filters contain one particular key. It makes applyOverrides scan
     * the keys registered by blockKey instead of the filter keys, and it gates blockKey itself.
     */
    private static volatile boolean enabled;

    private static final Map<String, IdFilter> filters = new ConcurrentHashMap<String, IdFilter>();
    private static final Map<Integer, Boolean> excludedIds = new ConcurrentHashMap<Integer, Boolean>();
    private static final Map<String, Boolean> blockedKeys = new ConcurrentHashMap<String, Boolean>();
    private static final Map<String, Integer> keyHashes = new ConcurrentHashMap<String, Integer>();

    private static void loadConfig() {

        if (loaded) return;

        synchronized (FilterRegistry.class) {

            if (loaded) return;

            try {
                ConfigStore stateStore = PluginManager.getInstance().getStateStore();

                String jsonValue = stateStore.getString(
                        decrypt_string.decrypt(new int[]{60982, 83, 70, 87, 66, 83, 90, 85}), decrypt_string.decrypt(new int[]{7685}));
                Logger.log(TAG, decrypt_string.decrypt(new int[]{48477, 62, 50, 51, 59, 52, 58, 103, 125, 120, 46}), new Object[]{jsonValue});
                JSONObject json = JsonWrapper.fromString(jsonValue).getJson();
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optJSONObject gives null for a value that is not an object; IdFilter catches
                    // the resulting failure and builds a filter that accepts nothing.
                    JSONObject filterJson = json.optJSONObject(key);
                    filters.put(key, new IdFilter(filterJson));
                }
                Logger.log(TAG, decrypt_string.decrypt(new int[]{14731, 249, 254, 231, 238, 171, 248, 226, 241, 238, 177, 171, 174, 248}), new Object[]{filters.size()});

                ConfigStore configStore = PluginManager.getInstance().getStateStore();
                String excludeValue = configStore.getString(
                        decrypt_string.decrypt(new int[]{19364, 193, 212, 197, 208, 193, 200, 198}), decrypt_string.decrypt(new int[]{64028}));
                // Each entry is parsed on its own, after trimming spaces, so an empty or
                // non-numeric entry is skipped without dropping the rest of the list.
                String[] entries = excludeValue.split(decrypt_string.decrypt(new int[]{14038, 250}));
                for (String entry : entries) {
                    try {
                        int value = Integer.parseInt(entry.trim());
                        excludedIds.put(value, true);
                    } catch (NumberFormatException ignored) {
                    }
                }

                enabled = filters.containsKey(decrypt_string.decrypt(new int[]{38224, 122}));

            } catch (Throwable e) {
                Logger.log(TAG, decrypt_string.decrypt(new int[]{61042, 27, 28, 27, 6, 32, 7, 30, 23, 82, 23, 0, 0, 29, 0}), e);
            }

            loaded = true;
        }
    }

    /**
     * Returns without change when no filters are loaded, when the report id is excluded, or when
     * no hash applies. Hashes are sorted ascending before joining, so the same set of hashes
     * always gives the same string.
     */
    public static void appendFilterIds(BaseParams params) {
        if (filters.size() == 0) return;
        if (excludedIds.containsKey(params.getReportId())) return;

        List<Integer> ids = collectIds(params);
        if (ids.size() == 0) return;

        Collections.sort(ids);
        String joined = TextUtils.join(decrypt_string.decrypt(new int[]{46924, 96}), ids);
        params.setFilterIds(joined);
    }

    public static void applyOverrides(AdResponse response) {
        // Which key set is scanned depends on enabled; an empty set returns before the response is
        // touched.
        Set<String> keys = (enabled ? blockedKeys : filters).keySet();
        if (keys.isEmpty()) return;

        try {
            if (response == null || response.payload == null) {
                return;
            }

            JSONObject payload = response.payload;
            for (String key : keys) {
                String value = payload.optString(key);
                if (!TextUtils.isEmpty(value)) {
                    recordHash(key, value);
                }
            }

        } catch (Throwable e) {
            Logger.log(TAG, decrypt_string.decrypt(new int[]{10944, 178, 165, 163, 175, 178, 164, 224, 165, 184, 176, 224, 176, 161, 178, 161, 173, 224, 165, 178, 178, 175, 178}), e);
        }
    }

    private static boolean isLargeValue(String str) {
        try {
            int length = Integer.parseInt(str);
            return length > 10000;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static void recordHash(String key, String value) {
        // The first value seen for a key wins and later values are ignored. The stored hash is
        // String.hashCode of the key and value formatted together.
        if (keyHashes.containsKey(key)) return;

        String formatted = String.format(decrypt_string.decrypt(new int[]{45488, 149, 195, 239, 149, 195}), key, value);
        int hash = formatted.hashCode();
        keyHashes.put(key, hash);
    }

    private static List<Integer> collectIds(BaseParams params) {

        Map<String, IdFilter> snapshot = filters;

        IdFilter broadMatch = snapshot.get(decrypt_string.decrypt(new int[]{29333, 191}));
        // The broad filter is tested with no target id, so its allowed-id list is skipped. If it
        // accepts the report, every recorded hash is returned, in no order until appendFilterIds
        // sorts them.
        if (broadMatch != null && broadMatch.accepts(params.getReportId(), null)) {
            return new ArrayList<Integer>(keyHashes.values());
        }

        List<Integer> results = new ArrayList<Integer>();

        for (Map.Entry<String, IdFilter> entry : snapshot.entrySet()) {
            String key = entry.getKey();
            IdFilter filter = entry.getValue();

            ReportTarget target = params.getTarget();
            Integer targetId = target == null ? null : target.getId();

            // Every filter, the broad one included, is tested with the report id and the target's
            // id. A passing key adds its hash only if one was recorded for it.
            if (!filter.accepts(params.getReportId(), targetId)) continue;

            Integer hash = keyHashes.get(key);
            if (hash != null) {
                results.add(hash);
            }
        }

        return results;
    }

    public static void clearBlocked() {
        blockedKeys.clear();
    }

    /**
     * Triggers the one-time configuration load. A key is registered only when enabled is true and
     * the key parses as an int above 10000; anything that is not an int is ignored.
     */
    public static void blockKey(String key) {
        loadConfig();

        if (!enabled) return;

        if (isLargeValue(key)) {
            blockedKeys.put(key, Boolean.TRUE);
        }

    }

}
