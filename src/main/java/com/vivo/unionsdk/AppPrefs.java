package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Map;

/**
 * The SDK's stored settings: one SharedPreferences file, shared by all callers. Writes between
 * beginBatch and endBatch go out in one commit. The flags (booleans) have a file of their own: a
 * flag may be kept under the name of the config value it was derived from (SdkInitializer.checkProduct).
 */
public class AppPrefs {
    private static final String FILE = "vivo_union_prefs";
    private static final String FLAGS_FILE = "vivo_union_flags";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_CHANNEL_STATUS = "channel_status";
    private static final String KEY_LAST_CHECK = "last_check_time";
    private static final String KEY_LAST_CONFIG = "last_config_time";
    private static final String KEY_THROTTLE = "throttle";
    private static final String KEY_SHORTCUT_TIME = "shortcut_time";
    private static volatile AppPrefs sInstance;
    private final SharedPreferences prefs;
    private final SharedPreferences flags;
    private SharedPreferences.Editor batch;

    private AppPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        flags = context.getApplicationContext().getSharedPreferences(FLAGS_FILE, Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppPrefs.class) {
                if (sInstance == null) {
                    sInstance = new AppPrefs(context);
                }
            }
        }
        return sInstance;
    }

    public static AppPrefs of(Context context) {
        return getInstance(context);
    }

    private synchronized SharedPreferences.Editor editor() {
        return batch != null ? batch : prefs.edit();
    }

    private synchronized void done(SharedPreferences.Editor editor) {
        if (editor != batch) {
            editor.apply();
        }
    }

    public synchronized void beginBatch() {
        if (batch == null) {
            batch = prefs.edit();
        }
    }

    public synchronized void endBatch() {
        if (batch != null) {
            batch.apply();
            batch = null;
        }
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        done(editor().putString(key, value));
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return flags.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        flags.edit().putBoolean(key, value).apply();
    }

    public void saveFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    /** Marks that the privacy agreement was accepted for the package. */
    public void setAgreed(String packageName) {
        putBoolean(packageName, true);
    }

    public String getUuid() {
        return prefs.getString(KEY_UUID, null);
    }

    public void setUuid(String uuid) {
        putString(KEY_UUID, uuid);
    }

    public String getChannel() {
        return prefs.getString(KEY_CHANNEL, null);
    }

    public void saveChannel(String channel) {
        putString(KEY_CHANNEL, channel);
    }

    public int getChannelStatus() {
        return prefs.getInt(KEY_CHANNEL_STATUS, 0);
    }

    public void saveChannelStatus(int status) {
        done(editor().putInt(KEY_CHANNEL_STATUS, status));
    }

    public long getLastCheckTime() {
        return prefs.getLong(KEY_LAST_CHECK, 0L);
    }

    public void setLastCheckTime(long time) {
        done(editor().putLong(KEY_LAST_CHECK, time));
    }

    public long getLastConfigTime() {
        return prefs.getLong(KEY_LAST_CONFIG, 0L);
    }

    public void setLastConfigTime(long time) {
        done(editor().putLong(KEY_LAST_CONFIG, time));
    }

    public String getThrottleJson() {
        return prefs.getString(KEY_THROTTLE, null);
    }

    public void setThrottleJson(String json) {
        putString(KEY_THROTTLE, json);
    }

    public void saveShortcutTime(long time) {
        done(editor().putLong(KEY_SHORTCUT_TIME, time));
    }

    /** When the shortcut rules were last fetched. */
    public long getLastUpdateTime() {
        return prefs.getLong(KEY_SHORTCUT_TIME, 0L);
    }

    /** Every stored setting as one JSON object. */
    public String getConfigValue() {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                json.put(entry.getKey(), String.valueOf(entry.getValue()));
            } catch (Exception e) {
                // skip
            }
        }
        return json.toString();
    }
}
