/*
 * Static wrappers around one private SharedPreferences file, which is looked up from the plugin
 * manager's context on every call. Writes use apply, so they update memory at once and persist in
 * the background without returning a result.
 */
package com.qq.e.comm.plugin.edgeanalytics.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;

/**
 * 对插件使用的 {@code SharedPreferences} 的静态读写封装
 */
public class SharedPrefs {

    public static void writeLong(String _key, long _v) {
        editor().putLong(_key, _v).apply();
    }

    public static long readLong(String _key, long _defValue) {
        return prefs().getLong(_key, _defValue);
    }

    public static void writeString(String _key, String _v) {
        editor().putString(_key, _v).apply();
    }

    public static void writeBoolean(String _key, boolean _v) {
        editor().putBoolean(_key, _v).apply();
    }

    public static boolean readBoolean(String _key, boolean _defValue) {
        return prefs().getBoolean(_key, _defValue);
    }

    public static String readString(String _key, String _defValue) {
        return prefs().getString(_key, _defValue);
    }

    /**
     * The contains check skips creating and applying an editor when the key is not present.
     */
    public static void remove2(String _key) {
        if (prefs().contains(_key)) {
            editor().remove(_key).apply();
        }
    }

    /**
     * clear affects only this named preference file; other files in the app keep their keys.
     */
    public static void clearAll() {
        editor().clear().apply();
    }

    /**
     * Each call opens a new editor, so every write method applies exactly its own change.
     */
    private static SharedPreferences.Editor editor() {
        return prefs().edit();
    }

    /**
     * The plugin manager must already hold a context, since getSharedPreferences is called
     * directly on the result of getContext.
     */
    private static SharedPreferences prefs() {
        return PluginManager.getInstance()
                .getContext()
                .getSharedPreferences(decrypt_string.decrypt(new int[]{46935, 52, 56, 58, 121, 38, 38, 121, 50, 121, 50, 54, 52, 56, 57, 49, 62, 48}), Context.MODE_PRIVATE);
    }
}
