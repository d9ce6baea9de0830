/*
 * Gates Android log output behind a static enabled flag and a minimum level, passing every tag
 * through LogUtils.formatTag before writing.
 */
package com.bytedance.sdk.component.net.util;

import android.util.Log;

import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

/**
 * 调试日志工具类，封装日志输出逻辑
 */
public class DebugLog {
    private static boolean enabled = false;
    /**
     * With this default INFO threshold, verbose messages are dropped even when enabled is true,
     * while info messages still pass.
     */
    private static int level = Log.INFO;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logVerbose(String msg) {
        // Sends the message under a fixed decrypted tag.
        logVerboseWithTag(decrypt_string.decrypt(new int[]{44100, 10, 33, 48, 8, 43, 35}), msg);
    }

    public static void logVerboseWithTag(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            return;
        }

        if (level <= Log.VERBOSE) {
            Log.v(LogUtils.formatTag(tag), msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (!enabled) {
            return;
        }
        if (msg == null) {
            return;
        }

        if (level <= Log.INFO) {
            Log.i(LogUtils.formatTag(tag), msg);
        }
    }
}
