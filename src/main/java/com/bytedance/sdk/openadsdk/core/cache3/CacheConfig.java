/*
 * Holds four cache settings, an enabled flag and three integers, and converts them to and from
 * JSON. parse turns a JSON string into an instance through fromJson and returns null for empty or
 * malformed text. toString writes the same four values back out as a JSON object string.
 * CacheInitializer reads the getters to decide whether to start file logging and how to configure
 * it.
 */
package com.bytedance.sdk.openadsdk.core.cache3;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheConfig {
    private boolean enabled;
    private int cacheLimit;
    private int cacheType;
    private int cacheSizeMb;

    public int getCacheLimit() {
        return cacheLimit;
    }

    public void setCacheLimit(int cacheLimit) {
        this.cacheLimit = cacheLimit;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public int getCacheSizeMb() {
        return cacheSizeMb;
    }

    public void setCacheSizeMb(int cacheSizeMb) {
        this.cacheSizeMb = cacheSizeMb;
    }

    /**
     * Null and empty strings return null before any parsing. A JSONException is logged as a
     * warning with the exception text appended and also yields null, so callers must handle null
     * for both cases.
     */
    public static CacheConfig parse(String configJson) {
        if (TextUtils.isEmpty(configJson)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(configJson);
            return fromJson(json);
        } catch (JSONException e) {
            String message = decrypt_string.decrypt(new int[]{39944, 120, 105, 122, 123, 109, 40, 110, 105, 97, 100, 109, 108, 50}) + e;
            LogUtils.warn(decrypt_string.decrypt(new int[]{1978, 249, 246, 213, 221, 249, 213, 212, 220, 211, 221}), message);
            return null;
        }
    }

    /**
     * Missing keys fall back to the optInt and optBoolean defaults, so {} yields type 0, limit 0,
     * size 0 and enabled false rather than null. Only a null object returns null.
     */
    public static CacheConfig fromJson(JSONObject json) {
        if (json == null) return null;
        CacheConfig config = new CacheConfig();
        config.setCacheType(json.optInt(decrypt_string.decrypt(new int[]{19008, 37, 56, 48, 41, 50, 37, 31, 36, 33, 57, 51})));
        config.setCacheLimit(json.optInt(decrypt_string.decrypt(new int[]{31809, 45, 46, 38, 30, 45, 36, 55, 36, 45})));
        config.setCacheSizeMb(json.optInt(decrypt_string.decrypt(new int[]{55439, 226, 238, 247, 208, 252, 230, 245, 234})));
        config.setEnabled(json.optBoolean(decrypt_string.decrypt(new int[]{65358, 39, 61, 17, 33, 62, 43, 32})));
        return config;
    }

    @Override
    public String toString() {
        // Each put declares JSONException. If one is thrown it is printed, the remaining puts are
        // skipped, and the partly filled object is still returned as text.
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{41550, 43, 54, 62, 39, 60, 43, 17, 42, 47, 55, 61}), getCacheType());
            json.put(decrypt_string.decrypt(new int[]{31184, 188, 191, 183, 143, 188, 181, 166, 181, 188}), getCacheLimit());
            json.put(decrypt_string.decrypt(new int[]{41792, 45, 33, 56, 31, 51, 41, 58, 37}), getCacheSizeMb());
            json.put(decrypt_string.decrypt(new int[]{40365, 196, 222, 242, 194, 221, 200, 195}), isEnabled());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
