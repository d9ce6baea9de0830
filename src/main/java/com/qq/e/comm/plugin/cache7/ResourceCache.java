/*
 * Process-wide resource cache that keeps records per cache key in memory and tracks which keys are
 * loading and which are loaded. Most methods forward to `gdtadv` with a selector and this
 * instance. Only the constructor and `clear` have visible bodies. The constructor fixes `maxRetry`
 * and `enabled` once from the state store, optionally through remote config. `LoadTask` and
 * `ResourceLoadCallback` drive it from outside through `hasCache`, `removeCache`, `reportLoad`,
 * `putCache` and `onLoadFinished`.
 */
package com.qq.e.comm.plugin.cache7;

import android.database.Cursor;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportTarget;
import com.qq.e.comm.plugin.config3.RemoteConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdType;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import yaq.gdtadv;

public class ResourceCache {

    /**
     * Holder idiom: the JVM creates the instance on first access to `InstanceHolder`, and class
     * initialisation makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final ResourceCache instance = new ResourceCache();
    }
    /**
     * Package-private so that `LoadTask` can reset it to 0 on a cache hit.
     */
    long lastLoadTime;
    /**
     * These collections are a plain `HashMap` and `HashSet`, with no locking of their own.
     */
    private final Map<String, JSONArray> memoryCache = new HashMap<>();
    private final Set<String> loadingKeys = new HashSet<>();
    private final Set<String> loadedKeys = new HashSet<>();
    private final int maxRetry;
    private final boolean enabled;
    private ResourceCache() {
        // a local value above 2 is used as the key of a remote config entry
        int configValue = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{5279, 232, 248, 239, 251, 250})
            , 1);
        // Worked cases: a stored 1 or 2 is used as is; a stored 5 reads remote key "5" with
        // default 1; a stored 0 or negative value is used as is.
        maxRetry = configValue > 2 ? RemoteConfigManager.getInstance().getInt(String.valueOf(configValue), 1) : configValue;
        // Fixed at construction; a `maxRetry` of 0 or below leaves this false for the life of the
        // process.
        enabled = maxRetry > 0;
    }

    public static ResourceCache getInstance() {
        // The instance is obtained through `gdtadv` selector 34 rather than read directly from
        // `InstanceHolder`.
        return (ResourceCache)gdtadv.getobjresult(34, 1);
    }


    private JSONArray getCache(final String downloadId) {
        return (JSONArray)gdtadv.getobjresult(45, 0, this, downloadId);
    }

    private File getCacheFile(final String downloadId) {
        return (File)gdtadv.getobjresult(35, 0, this, downloadId);
    }

    private String getCacheKey(final String downloadId, final String md5) {
        return (String)gdtadv.getobjresult(36, 0, this, downloadId, md5);
    }

    public void writeCache(final String cacheKey, final JSONArray jsonArray) {
        gdtadv.getVresult(47, 0, this, cacheKey, jsonArray);
    }

    private JSONObject parseRecord(final File file, final String result, final String md5, final Cursor cursor) {
        return (JSONObject)gdtadv.getobjresult(37, 0, this, file, result, md5, cursor);
    }

    boolean hasCache(final String downloadId, final String md5) {
        return gdtadv.getZresult(48, 0, this, downloadId, md5);
    }

    void removeCache(final String downloadId, final String md5) {
        gdtadv.getVresult(49, 0, this, downloadId, md5);
    }

    public void saveRecord(final String downloadId, final String md5, final Cursor cursor) {
        gdtadv.getVresult(50, 0, this, downloadId, md5, cursor);
    }

    void reportLoad(final long startTime, final int totalCount, final ReportTarget appInfo) {
        gdtadv.getVresult(38, 0, this, startTime, totalCount, appInfo);
    }

    void onLoadFinished(final boolean loaded, final long startTime, final int totalCount, final int code) {
        gdtadv.getVresult(43, 0, this, loaded, startTime, totalCount, code);
    }

    public void preload(final JSONObject json, final String componentId, final AdType pm) {
        gdtadv.getVresult(51, 0, this, json, componentId, pm);
    }

    public JSONArray getRecords(final String downloadId, final String md5) {
        return (JSONArray)gdtadv.getobjresult(52, 0, this, downloadId, md5);
    }

    void putCache(final String cacheKey, final JSONArray records) {
        gdtadv.getVresult(42, 0, this, cacheKey, records);
    }

    /** Forgets the cached records and the loading and loaded keys. */
    public synchronized void clear() {
        // Holds the instance lock while it empties all three collections, so no other synchronized
        // call on this instance sees them half-cleared.
        memoryCache.clear();
        loadingKeys.clear();
        loadedKeys.clear();
    }

    public boolean isEnabled() {
        // Delegates to `gdtadv` instead of returning the `enabled` field directly.
        return gdtadv.getZresult(53, 0, this);
    }
}
