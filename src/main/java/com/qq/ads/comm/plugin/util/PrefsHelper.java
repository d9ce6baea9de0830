/*
 * Static wrapper around one private SharedPreferences file that is opened lazily from the plugin
 * context on first use and reused for every later read and write. Getters return the caller's
 * default when a key is missing. Each setter and remove commits a single change with apply, which
 * updates the in-memory values at once and writes to disk asynchronously.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

public class PrefsHelper {
    /**
     * Cached instance, null until the first getPrefs call fills it.
     */
    private static SharedPreferences sharedPreferences;

    public PrefsHelper() {
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    /**
     * Every setter takes a fresh editor, so consecutive puts are separate apply calls rather than
     * one batch.
     */
    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    private static SharedPreferences getPrefs() {
        // The first call needs PluginManager to already hold a context; after that, the cached
        // instance is returned without touching it.
        if (sharedPreferences == null) {
            Context context = PluginManager.getInstance().getContext();
            String name = decrypt_string.decrypt(new int[]{51177, 138, 134, 132, 199, 152, 152, 199, 140, 199, 154, 141, 130, 138, 134, 135, 143, 128, 142});
            sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        return sharedPreferences;
    }

    public static void putInt(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getEditor().putLong(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public static void remove(String key) {
        getEditor().remove(key).apply();
    }
}
