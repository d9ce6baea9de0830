/*
 * Resolves integer and string settings in two steps and mirrors remote overrides into local
 * preferences. A lookup first reads the plugin state store; an integer below 10000, or a string
 * that is not an integer of 10000 or more, is the answer itself. Otherwise the value is an
 * override id, and the real value comes from a SharedPreferences file or from RemoteConfigManager
 * by that id, with the caller's default when neither has one. Editor fetches remote overrides by
 * id and stages them under the same preferences keys that the store-backed getters read, so those
 * getters see them only after commit.
 */
package com.qq.e.comm.plugin.config3;

import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.ad.AdResponse;
import com.qq.e.comm.plugin.cache5.FilterRegistry;
import com.qq.e.comm.plugin.core.PluginManager;

public class ConfigStore {

    /**
     * String form of Integer.MIN_VALUE, used as the absent sentinel for strings. A stored or
     * remote string equal to it is also treated as absent.
     */
    private static final String missingValue = String.valueOf(Integer.MIN_VALUE);

    /**
     * Looks up the override in preferences, keyed without an object sub-key.
     */
    public static int getInt5(String level, String key, int def) {
        return fetchInt(level, null, key, def, true, null, null);
    }

    /**
     * Looks up the override in the remote config; the response is used only on that remote path.
     */
    public static int getInt3(String level, String key, int def, AdResponse response) {
        return fetchInt(level, null, key, def, false, response, null);
    }

    public static int getInt2(String level, String keys, int def, AdResponse response, Callback2<Integer> callback) {
        return fetchInt(level, null, keys, def, false, response, callback);
    }

    public static int getInt4(String level, String keys, int def, Callback2<Integer> callback) {
        return fetchInt(level, null, keys, def, true, null, callback);
    }

    /**
     * The first argument is the level, and subId becomes the object sub-key, which buildKey
     * prefers over keys.
     */
    public static int getInt7(String object, String subId, String keys, int def) {
        return fetchInt(object, subId, keys, def, true, null, null);
    }

    public static int getInt6(String object, String subId, String keys, int def, Callback2<Integer> callback) {
        return fetchInt(object, subId, keys, def, true, null, callback);
    }

    // Values of 10000 and above are ids of an override kept in the local store or the remote config.
    private static int fetchInt(String level, String object, String keys, int def, boolean useStore, AdResponse response, Callback2<Integer> callback) {
        // The default is applied inside the state store, so a default of 10000 or more would
        // itself count as an override id.
        int configValue = PluginManager.getInstance().getStateStore().getIntWithDefault(level, keys, def);
        // For a plain value, the callback sees set false and a null value, and no override lookup
        // happens.
        if (configValue < 10000) {
            if (callback != null) {
                callback.onResult(false, configValue, false, null);
            }
            return configValue;
        }
        int value;
        // Integer.MIN_VALUE is the absent sentinel on both paths, so a real value of
        // Integer.MIN_VALUE reads as missing and yields def.
        if (useStore) {
            value = prefs().getInt(buildKey(level, keys, object), Integer.MIN_VALUE);
        } else {
            // The remote lookup uses the id as a string: 10003 is looked up as "10003".
            value = RemoteConfigManager.getInstance().getRemoteValue(response, String.valueOf(configValue), Integer.MIN_VALUE);
        }
        boolean changed = value != Integer.MIN_VALUE;
        if (callback != null) {
            callback.onResult(true, configValue, changed, value);
        }
        int result;
        if (changed) {
            result = value;
            // Only a found override is recorded in FilterRegistry, as an id and value pair.
            FilterRegistry.recordHash(String.valueOf(configValue), String.valueOf(result));
        } else {
            // With an id but no override, the result is def, not the id. For example, a store
            // value of 10003, nothing found and def 1 return 1.
            result = def;
        }
        return result;
    }

    public static String getString2(String level, String keys, String def, AdResponse response) {
        return fetchString(level, null, keys, def, false, response, null);
    }

    public static String getString4(String level, String object, String keys, String def) {
        return fetchString(level, object, keys, def, true, null, null);
    }

    public static String getString3(String level, String object, String keys, String def, Callback2<String> callback) {
        return fetchString(level, object, keys, def, true, null, callback);
    }

    private static String fetchString(String level, String object, String keys, String def, boolean useStore, AdResponse response, Callback2<String> callback) {
        // Follows the same flow as fetchInt. missingValue is the absent sentinel, and isValidInt
        // decides whether the state-store string is used as is.
        String configValue = PluginManager.getInstance().getStateStore().getStringWithDefault(level, keys, def);
        if (isValidInt(configValue)) {
            if (callback != null) {
                callback.onResult(false, configValue, false, null);
            }
            return configValue;
        }
        String value;
        if (useStore) {
            value = prefs().getString(buildKey(level, keys, object), missingValue);
        } else {
            value = RemoteConfigManager.getInstance().getRemoteValue(response, configValue, missingValue);
        }
        boolean changed = !missingValue.equals(value);
        if (callback != null) {
            callback.onResult(true, configValue, changed, value);
        }
        String result;
        if (changed) {
            result = value;
            FilterRegistry.recordHash(configValue, result);
        } else {
            result = def;
        }
        return result;
    }

    /**
     * Formats level with the third argument when that is non-null, otherwise with the second.
     * Callers pass the object sub-key third, so it takes precedence over keys.
     */
    private static String buildKey(String level, String subId, String key) {
        if (key != null) {
            return String.format(decrypt_string.decrypt(new int[]{0xD7AB, 0x008E, 0x00D8, 0x00F4, 0x008E, 0x00D8}), level, key);
        } else {
            return String.format(decrypt_string.decrypt(new int[]{0xD7AB, 0x008E, 0x00D8, 0x00F4, 0x008E, 0x00D8}), level, subId);
        }
    }

    /**
     * True means the string is used as is: any non-numeric text, including null, and any integer
     * below 10000. For example, "abc" and "42" give true, while "10005" gives false and marks an
     * override id.
     */
    private static boolean isValidInt(String value) {
        try {
            int i = Integer.parseInt(value);
            return i < 10000;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE, and every call opens the same named file.
        return PluginManager.getInstance().getContext().getSharedPreferences(decrypt_string.decrypt(new int[]{0x1B56, 0x0035, 0x0039, 0x003B, 0x0009, 0x0027, 0x0027, 0x0009, 0x0033, 0x0009, 0x0025, 0x0026, 0x0009, 0x0033, 0x002E, 0x0026, 0x0009, 0x0035, 0x0037, 0x0035, 0x003E, 0x0033}), 0);
    }

    public static Editor edit2() {
        return new Editor();
    }

    /**
     * Reports how a lookup resolved. set is true when the stored value was an override id, and
     * server is that stored value. valid is true when an override was found. value is the
     * override, or the absent sentinel when none was found, and null only when no lookup happened.
     */
    public interface Callback2<T> {

        void onResult(boolean set, T server, boolean valid, T value);

    }

    /**
     * Collects writes into one SharedPreferences.Editor, created only when the first change is
     * staged. Nothing is stored until commit.
     */
    public static class Editor {

        private SharedPreferences.Editor editor;

        private Editor() {
        }

        private void ensureEditor() {
            if (editor == null) {
                editor = prefs().edit();
            }
        }

        /**
         * Without selfObj, buildKey keys the preferences entry by the ad body instead.
         */
        public Editor putInt(AdData ad, String apiKey, int def) {
            return putInt(ad, apiKey, def, (Callback2<Integer>) null);
        }

        public Editor putInt(AdData ad, String apiKey, int def, Callback2<Integer> callback) {
            return putInt(ad, null, apiKey, def, callback);
        }

        public Editor putInt(AdData ad, String selfObj, String apiKey, int def) {
            return putInt(ad, selfObj, apiKey, def, (Callback2<Integer>) null);
        }

        public Editor putInt(AdData ad, String selfObj, String apiKey, int def, Callback2<Integer> callback) {
            // The ad body is the state-store sub-key and also the fallback sub-key of the
            // preferences entry.
            String className = ad.getAdBody();
            int configValue = PluginManager.getInstance().getStateStore().getIntWithDefault(apiKey, className, def);
            if (configValue < 10000) {
                if (callback != null) {
                    callback.onResult(false, configValue, false, null);
                }
                return this;
            }
            // For an override id, the editor asks the remote config, using the ad's channel info
            // as the response.
            int value = RemoteConfigManager.getInstance().getRemoteValue(ad.getChannelInfo(), String.valueOf(configValue), Integer.MIN_VALUE);
            boolean changed = value != Integer.MIN_VALUE;
            if (changed) {
                ensureEditor();
                editor.putInt(buildKey(apiKey, className, selfObj), value);
            } else {
                // With no remote value, a stored entry is removed only if one exists. getInt6
                // reads it back under the same preferences key buildKey makes here, so an absent
                // entry stages no change.
                if (Integer.MIN_VALUE != ConfigStore.getInt6(apiKey, selfObj, className, Integer.MIN_VALUE, null)) {
                    ensureEditor();
                    editor.remove(buildKey(apiKey, className, selfObj));
                }
            }
            if (callback != null) {
                callback.onResult(true, configValue, changed, value);
            }
            return this;
        }

        public Editor putString(AdData ad, String apiKey, String selfObj, String def) {
            return putString(ad, apiKey, selfObj, def, null);
        }

        /**
         * Works like putInt, except the state store is read by selfObj, and apiKey is the object
         * sub-key of the preferences entry.
         */
        public Editor putString(AdData ad, String apiKey, String selfObj, String def, Callback2<String> callback) {
            String className = ad.getAdBody();
            String configValue = PluginManager.getInstance().getStateStore().getStringWithDefault(selfObj, className, def);
            if (isValidInt(configValue)) {
                if (callback != null) {
                    callback.onResult(false, configValue, false, null);
                }
                return this;
            }
            String value = RemoteConfigManager.getInstance().getRemoteValue(ad.getChannelInfo(), String.valueOf(configValue), missingValue);
            boolean changed = !missingValue.equals(value);
            if (changed) {
                ensureEditor();
                editor.putString(buildKey(selfObj, className, apiKey), value);
            } else {
                if (!missingValue.equals(ConfigStore.getString3(selfObj, apiKey, className, missingValue, null))) {
                    ensureEditor();
                    editor.remove(buildKey(selfObj, className, apiKey));
                }
            }
            if (callback != null) {
                callback.onResult(true, configValue, changed, value);
            }
            return this;
        }

        /**
         * apply writes asynchronously. If no change was staged, there is no editor and nothing is
         * written.
         */
        public void commit() {
            if (editor != null) {
                editor.apply();
            }
        }

    }

}
