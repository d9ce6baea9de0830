/*
 * Resolves download settings per task by layering a task's JSON, parsed from the DownloadInfo
 * setting string, over the global JSON from DownloadComponentRegistry. Static state comes from
 * loadGlobalSettings at class initialization: a disabled flag, a map of blocked keys, a nested
 * global object and its optional switch. Instances live in an LruCache keyed by task id behind a
 * single-slot lastAccessed shortcut, and getByJson and bindJson find them by JSON object identity.
 * Typed getters read the task's top-level JSON unless the key is blocked and otherwise fall back
 * to the global JSON. getBoolean instead reads the nested task and global objects and their
 * switches.
 */
package com.ss.android.socialbase.downloader.settings;

import com.ss.android.downloadad.api.info.AdBase;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.message.LruCache;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSettings {

    /**
     * When true, getByJson, bindJson, loadFromDownloader and parseFromInfo never build instances
     * from task JSON.
     */
    private static boolean disabled;

    /**
     * A key mapped to 1 here makes the getters ignore its task-level value.
     */
    private static JSONObject blockedKeys;

    /**
     * Nested global object read by getBoolean; putGlobalFlag writes into it and creates it if
     * absent.
     */
    private static JSONObject globalSettings;

    /**
     * Tri-state: null when the nested object lacks the switch key, otherwise getBoolean's fallback
     * for keys the object lacks.
     */
    private static Boolean globalSwitch;

    /**
     * Keyed by task id; every access synchronizes on this object.
     */
    private static final LruCache<Integer, DownloadSettings> cache =
            new LruCache<Integer, DownloadSettings>(16, 16);

    private static DownloadSettings lastAccessed;

    /**
     * Built with null JSON, so every getter goes straight to the global values.
     */
    private static final DownloadSettings defaultSettings = new DownloadSettings(null);
    private final JSONObject settingsJson;
    private final JSONObject taskSettings;
    private final Boolean taskSwitch;
    private int taskId;

    static {
        loadGlobalSettings();
    }

    /**
     * Calls optInt on the registry's JSON directly, so that JSON must be non-null. A later call
     * reloads the statics, and existing instances see the new global values without being rebuilt.
     */
    public static void loadGlobalSettings() {

        JSONObject globalObj = DownloadComponentRegistry.getSettingsJson();
        disabled = globalObj.optInt(decrypt_string.decrypt(new int[]{26322, 182, 187, 161, 179, 176, 190, 183, 141, 166, 179, 161, 185, 141, 161, 183, 166, 166, 187, 188, 181}), 0) == 1;
        blockedKeys = globalObj.optJSONObject(decrypt_string.decrypt(new int[]{25545, 173, 160, 186, 168, 171, 165, 172, 173, 150, 189, 168, 186, 162, 150, 162, 172, 176, 186}));
        JSONObject globalConfig = globalObj.optJSONObject(decrypt_string.decrypt(new int[]{64348, 62, 41, 59, 58, 53, 36}));
        globalSettings = globalConfig;
        globalSwitch = globalConfig != null && globalConfig.has(decrypt_string.decrypt(new int[]{48945, 85, 84, 87, 80, 68, 93, 69})) ? globalConfig.optInt(decrypt_string.decrypt(new int[]{48945, 85, 84, 87, 80, 68, 93, 69}), 0) == 1 : null;
    }

    /**
     * When the nested key is itself blocked, both taskSettings and taskSwitch stay null, so
     * getBoolean skips the task layer.
     */
    private DownloadSettings(JSONObject json) {
        this.settingsJson = json;
        if (json != null && !isBlocked(decrypt_string.decrypt(new int[]{50125, 175, 184, 170, 171, 164, 181}))) {
            this.taskSettings = json.optJSONObject(decrypt_string.decrypt(new int[]{50125, 175, 184, 170, 171, 164, 181}));
            if (taskSettings != null && taskSettings.has(decrypt_string.decrypt(new int[]{34724, 192, 193, 194, 197, 209, 200, 208})) && !isBlocked(decrypt_string.decrypt(new int[]{34724, 192, 193, 194, 197, 209, 200, 208}))) {
                taskSwitch = taskSettings.optInt(decrypt_string.decrypt(new int[]{34724, 192, 193, 194, 197, 209, 200, 208}), 0) == 1;
            } else {
                taskSwitch = null;
            }
        } else {
            taskSettings = null;
            taskSwitch = null;
        }
    }

    public static JSONObject getGlobalSettings() {
        return DownloadComponentRegistry.getSettingsJson();
    }

    public static void putGlobalFlag(String key, boolean enabled) {
        try {
            if (globalSettings == null) {
                globalSettings = new JSONObject();
            }
            // Stored as 1 or 0, the same form getBoolean reads back with optInt(...) == 1.
            globalSettings.put(key, enabled ? 1 : 0);
        } catch (JSONException ignored) {
        }
    }

    public static DownloadSettings getDefault() {
        return defaultSettings;
    }

    public static DownloadSettings getByTaskId(int taskId) {
        return resolveSettings(taskId, null);
    }

    public static DownloadSettings getByInfo(DownloadInfo info) {
        if (info == null) {
            return defaultSettings;
        }
        return resolveSettings(info.getId(), info);
    }

    private static DownloadSettings resolveSettings(int taskId, DownloadInfo info) {
        // Single-slot cache: avoids LRU lock on repeated same-task access.
        DownloadSettings fast = lastAccessed;
        // Example: the first call for task 5 misses this slot and the cache, builds the settings,
        // caches them and fills the slot; a second call for task 5 returns here without locking.
        if (fast != null && fast.taskId == taskId) {
            return fast;
        }

        DownloadSettings settings;
        synchronized (cache) {
            settings = cache.get(taskId);
        }
        if (settings == null) {
            // The default instance can be the result here, and then it is cached under this task
            // id as well.
            settings = (info == null) ? loadFromDownloader(taskId) : parseFromInfo(info);
            synchronized (cache) {
                cache.put(taskId, settings);
            }
        }

        synchronized (cache) {
            settings.taskId = taskId;
            // The identity check keeps the slot pointing only at the entry that is actually cached
            // under this id, even if another thread replaced it in the meantime.
            if (cache.get(taskId) == settings) {
                lastAccessed = settings;
            }
        }
        return settings;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        // Order of precedence: task key, then task switch, then global key, then global switch,
        // then the default. Example: task {"a":0} with global {"a":1} gives false. A task with
        // switch 1 and no key "a" gives true for "a". A blocked key skips the whole task layer.
        if (taskSettings != null && !isBlocked(key)) {
            if (taskSettings.has(key)) {
                return taskSettings.optInt(key, defaultValue ? 1 : 0) == 1;
            }
            if (taskSwitch != null) {
                return taskSwitch;
            }
        }
        if (globalSettings != null) {
            if (globalSettings.has(key)) {
                return globalSettings.optInt(key, defaultValue ? 1 : 0) == 1;
            }
            if (globalSwitch != null) {
                return globalSwitch;
            }
        }
        return defaultValue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        // Reads the top-level task JSON, not the nested object getBoolean uses; the global JSON is
        // fetched from the registry again on every call.
        if (settingsJson != null && settingsJson.has(key) && !isBlocked(key)) {
            return settingsJson.optInt(key, defaultValue);
        }
        return getGlobalSettings().optInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        if (settingsJson != null && settingsJson.has(key) && !isBlocked(key)) {
            return settingsJson.optLong(key, defaultValue);
        }
        return getGlobalSettings().optLong(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
        if (settingsJson != null && settingsJson.has(key) && !isBlocked(key)) {
            return settingsJson.optDouble(key, defaultValue);
        }
        return getGlobalSettings().optDouble(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, decrypt_string.decrypt(new int[]{55877}));
    }

    public String getString(String key, String defaultValue) {
        if (settingsJson != null && settingsJson.has(key) && !isBlocked(key)) {
            return settingsJson.optString(key, defaultValue);
        }
        return getGlobalSettings().optString(key, defaultValue);
    }

    public JSONObject getJsonObject(String key) {
        if (settingsJson != null && settingsJson.has(key) && !isBlocked(key)) {
            return settingsJson.optJSONObject(key);
        }
        return getGlobalSettings().optJSONObject(key);
    }

    public JSONArray getJsonArray(String key) {
        if (settingsJson != null && settingsJson.has(key) && !isBlocked(key)) {
            return settingsJson.optJSONArray(key);
        }
        return getGlobalSettings().optJSONArray(key);
    }

    public static boolean isBlocked(String key) {
        // A key is blocked only when the map maps it to 1; without a map, no key is blocked.
        return blockedKeys != null && blockedKeys.optInt(key, 0) == 1;
    }

    public static DownloadSettings getByJson(JSONObject json) {
        // JSON objects are compared by identity, so equal content in a different object gets a new
        // instance. Instances created here go only into lastAccessed, never into the cache.
        if (json == null || json == getGlobalSettings() || disabled) {
            return defaultSettings;
        }
        DownloadSettings fast = lastAccessed;
        if (fast != null && fast.settingsJson == json) {
            return fast;
        }
        synchronized (cache) {
            for (DownloadSettings ds : cache.values()) {
                if (ds.settingsJson == json) {
                    lastAccessed = ds;
                    return ds;
                }
            }
        }
        DownloadSettings temp = new DownloadSettings(json);
        lastAccessed = temp;
        return temp;
    }

    public static void bindJson(int taskId, JSONObject json) {
        if (json == null || json == getGlobalSettings() || disabled) {
            return;
        }
        synchronized (cache) {
            DownloadSettings fast = lastAccessed;
            DownloadSettings settings;
            // When the slot already holds this JSON, that instance is retagged with the new task
            // id, and the slot is left unchanged because it already points there.
            if (fast != null && fast.settingsJson == json) {
                settings = fast;
                settings.taskId = taskId;
            } else {
                settings = null;
                for (DownloadSettings ds : cache.values()) {
                    if (ds.settingsJson == json) {
                        settings = ds;
                        settings.taskId = taskId;
                        break;
                    }
                }
                if (settings == null) {
                    settings = new DownloadSettings(json);
                    settings.taskId = taskId;
                }
                lastAccessed = settings;
            }
            // The instance is cached under the new id, even if it was found cached under another.
            cache.put(taskId, settings);
        }
    }

    public static void removeCache(int taskId) {
        synchronized (cache) {
            DownloadSettings fast = lastAccessed;
            // The slot is cleared too, so the removed task is not served from it on the next
            // lookup.
            if (fast != null && fast.taskId == taskId) {
                lastAccessed = null;
            }
            cache.remove(Integer.valueOf(taskId));
        }
    }

    private static DownloadSettings loadFromDownloader(int taskId) {
        if (disabled) {
            return defaultSettings;
        }
        Context ctx = DownloadComponentRegistry.getAppContext();
        if (ctx != null) {
            // A missing context or an unknown task falls back to the default instance.
            DownloadInfo info = Downloader.getInstance(ctx).getDownloadInfo(taskId);
            if (info != null) {
                return parseFromInfo(info);
            }
        }
        return defaultSettings;
    }

    private static DownloadSettings parseFromInfo(DownloadInfo info) {
        if (disabled) {
            return defaultSettings;
        }
        try {
            String str = info.getDownloadSettingString();
            // An empty string or any parse failure gives the default instance.
            if (!TextUtils.isEmpty(str)) {
                JSONObject json = new JSONObject(str);
                return new DownloadSettings(json);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return defaultSettings;
    }

    /** The JSON-style names the ad code reads settings by. */
    public int optInt(String key) {
        return getInt(key, 0);
    }

    public int optInt(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public long optLong(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }
}
