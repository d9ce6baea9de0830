/*
 * Keeps two values per plugin in one private SharedPreferences file: a failure count and a boolean
 * loading flag. Each is stored under a key made of the plugin key plus a decoded suffix.
 * PluginLoader sets the flag before it creates a plugin instance and writes the count afterwards.
 * A flag still present at the next load therefore means the previous attempt never returned, and
 * checkAndClearLoadingMark turns it into a maximal count.
 */
package com.qq.e.comm.plugin.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.Md5Util;

/**
 * 管理插件加载失败次数和加载中标记的工具类，以插件标识作为存储 key 的前缀。
 */
public class LoadStateStore {

    /**
     * Resolved when the class is first used, so PluginManager must already hold a context; a null
     * context fails this initializer. The file name is the Md5Util.stringMd5 result of a decoded
     * constant.
     */
    private static final SharedPreferences preferences = PluginManager.getInstance().getContext().getSharedPreferences(Md5Util.stringMd5(com.common.decrypt_string.decrypt(new int[]{23066, 121, 117, 119, 52, 107, 107, 52, 127, 52, 127, 116, 114, 123, 116, 121, 127})), Context.MODE_PRIVATE);

    public static void setRetryCount(String pluginKey, int retryCount) {
        SharedPreferences.Editor editor = preferences.edit();
        String flagSuffix = com.common.decrypt_string.decrypt(new int[]{27266, 221, 247, 225, 231});
        editor.remove(pluginKey + flagSuffix);
        String countSuffix = com.common.decrypt_string.decrypt(new int[]{11214, 145, 168, 173});
        String key = pluginKey + countSuffix;
        // A zero or negative count is stored as an absent key, which getRetryCount reads back as
        // 0.
        if (retryCount <= 0) {
            editor.remove(key);
        } else {
            editor.putInt(key, retryCount);
        }
        // apply updates the in-memory values at once and writes them to disk asynchronously.
        editor.apply();
    }

    /**
     * 若存在加载中标记，则清除该标记并将失败次数置为最大值。
     */
    public static boolean checkAndClearLoadingMark(String pluginKey) {
        String flagSuffix = com.common.decrypt_string.decrypt(new int[]{36507, 196, 238, 248, 254});
        String key = pluginKey + flagSuffix;
        boolean flagged = preferences.getBoolean(key, false);
        if (flagged) {
            // Integer.MAX_VALUE is at least as large as any maxRetry, so
            // PluginLoader.isRetryExhausted holds on every later load and the plugin stays
            // skipped.
            preferences.edit().remove(key).putInt(pluginKey + com.common.decrypt_string.decrypt(new int[]{9494, 73, 112, 117}), Integer.MAX_VALUE).apply();
        }
        return flagged;
    }

    public static int getRetryCount(String pluginKey) {
        String countSuffix = com.common.decrypt_string.decrypt(new int[]{53681, 238, 215, 210});
        return preferences.getInt(pluginKey + countSuffix, 0);
    }

    public static void markLoading(String pluginKey) {
        String flagSuffix = com.common.decrypt_string.decrypt(new int[]{39746, 29, 55, 33, 39});
        String key = pluginKey + flagSuffix;
        preferences.edit().putBoolean(key, true).apply();
    }
}
