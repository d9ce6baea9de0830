/*
 * Keeps two process-wide FrequencyCap settings in static fields and moves them between a JSON
 * settings response (parseConfigs), a key-value store (loadFromStore and saveToStore) and callers
 * (the getters). Each FrequencyCap parses its fields from a JSON object with per-key defaults and
 * serializes them back with toJson. A slot stays null until a load or parse fills it. The getters
 * hide that by returning a default-built instance, and saveToStore writes only the slots that are
 * set.
 */
package com.bytedance.sdk.openadsdk.core.settings;

import com.bytedance.sdk.component.storage.KeyValueStore;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyConfigs {
    /**
     * Shared by every caller through the static methods; neither load nor parse ever clears a slot
     * once it is set.
     */
    private static FrequencyCap primaryConfig;
    private static FrequencyCap secondaryConfig;

    /**
     * Each slot is read and parsed on its own, so a string that fails to parse leaves that slot as
     * it was while the other is still loaded. When a key is absent, the store returns
     * defaultValue, which goes through the same parse.
     */
    public static void loadFromStore(KeyValueStore store) {
        String defaultValue = decrypt_string.decrypt(new int[]{9308});
        String k1 = decrypt_string.decrypt(new int[]{39680,99,97,99,104,101,95,115,116,114,97,116,101,103,121,95,114,101,119,97,114,100});
        try {
            String s1 = store.getString(k1, defaultValue);
            JSONObject j1 = new JSONObject(s1);
            primaryConfig = new FrequencyCap(j1);
        } catch (JSONException ignored) {}

        String k2 = decrypt_string.decrypt(new int[]{25367,116,118,116,127,114,72,100,99,101,118,99,114,112,110,72,113,98,123,123});
        try {
            String s2 = store.getString(k2, defaultValue);
            JSONObject j2 = new JSONObject(s2);
            secondaryConfig = new FrequencyCap(j2);
        } catch (JSONException ignored) {}
    }

    /**
     * Writes each non-null slot as its toJson string; a null slot leaves the stored value
     * untouched.
     */
    public static void saveToStore(KeyValueStore store) {
        if (primaryConfig != null) {
            String s1 = primaryConfig.toJson();
            String k1 = decrypt_string.decrypt(new int[]{36952,59,57,59,48,61,7,43,44,42,57,44,61,63,33,7,42,61,47,57,42,60});
            store.putString(k1, s1);
        }
        if (secondaryConfig != null) {
            String s2 = secondaryConfig.toJson();
            String k2 = decrypt_string.decrypt(new int[]{47962,57,59,57,50,63,5,41,46,40,59,46,63,61,35,5,60,47,54,54});
            store.putString(k2, s2);
        }
    }

    public static FrequencyCap getPrimaryConfig() {
        // When unset, this builds a new instance from an empty object on each call, so it carries
        // the constructor defaults (1, 1, -1, 1, 0, false) and is never stored.
        return primaryConfig != null ? primaryConfig : new FrequencyCap(new JSONObject());
    }

    public static FrequencyCap getSecondaryConfig() {
        return secondaryConfig != null ? secondaryConfig : new FrequencyCap(new JSONObject());
    }

    /**
     * Expects a non-null root. A slot is replaced only when its nested object is present, so a
     * response that omits one keeps the earlier value for it.
     */
    public static void parseConfigs(JSONObject root) {
        JSONObject cfg = root.optJSONObject(decrypt_string.decrypt(new int[]{5669,68,85,85,122,70,74,72,72,74,75,122,70,74,75,67,76,66}));
        if (cfg != null) {
            JSONObject p = cfg.optJSONObject(decrypt_string.decrypt(new int[]{31292,95,93,95,84,89,99,79,72,78,93,72,89,91,69,99,78,89,75,93,78,88}));
            if (p != null) primaryConfig = new FrequencyCap(p);
            JSONObject s = cfg.optJSONObject(decrypt_string.decrypt(new int[]{1348,39,37,39,44,33,27,55,48,54,37,48,33,35,61,27,34,49,40,40}));
            if (s != null) secondaryConfig = new FrequencyCap(s);
        }
    }

    public static class FrequencyCap {
        private int limitPerDay;
        private int limitPerSession;
        private int intervalMinutes;
        private int priority;
        private int offset;
        private boolean active;

        public FrequencyCap(JSONObject json) {
            // A null argument skips all parsing and leaves every field at 0 or false, unlike an
            // empty object, which yields the per-key defaults below.
            if (json == null) return;
            this.limitPerDay = json.optInt(decrypt_string.decrypt(new int[]{34209,198,196,213,254,213,216,209,196}), 1);
            this.limitPerSession = json.optInt(decrypt_string.decrypt(new int[]{44491,166,170,179,148,168,164,190,165,191}), 1);
            this.intervalMinutes = json.optInt(decrypt_string.decrypt(new int[]{50958,125,122,124,111,122,107,105,119,81,122,119,126,107}), -1);
            this.priority = json.optInt(decrypt_string.decrypt(new int[]{36706,17,22,13,16,7,61,22,27,18,7}), 1);
            this.offset = json.optInt(decrypt_string.decrypt(new int[]{1200,223,222,220,217,222,213,239,196,217,221,213,223,197,196}), 0);
            this.active = json.optBoolean(decrypt_string.decrypt(new int[]{37295,202,193,206,205,195,202}), false);
        }

        public String toJson() {
            JSONObject j = new JSONObject();
            // the first failing put skips the remaining ones
            try {
                j.put(decrypt_string.decrypt(new int[]{11257,158,156,141,166,141,128,137,156}), limitPerDay);
                j.put(decrypt_string.decrypt(new int[]{64723,190,178,171,140,176,188,166,189,167}), limitPerSession);
                j.put(decrypt_string.decrypt(new int[]{4209,2,5,3,16,5,20,22,8,46,5,8,1,20}), intervalMinutes);
                j.put(decrypt_string.decrypt(new int[]{39083,216,223,196,217,206,244,223,210,219,206}), priority);
                j.put(decrypt_string.decrypt(new int[]{37178,85,84,86,83,84,95,101,78,83,87,95,85,79,78}), offset);
                j.put(decrypt_string.decrypt(new int[]{12939,238,229,234,233,231,238}), active);
            } catch (Exception ignored) {}
            // Always returns a string, even after a failure; with nothing written, an empty object
            // serializes as {}.
            return j.toString();
        }

        public int getLimitPerDay() { return limitPerDay; }
        public int getLimitPerSession() { return limitPerSession; }
        public int getIntervalMinutes() { return intervalMinutes; }
        public int getPriority() { return priority; }
        public int getOffset() { return offset; }
        public boolean isActive() { return active; }
    }
}
