/*
 * Sends messages to android.util.Log, with the tag and the on/off switch taken from a CacheConfig
 * looked up by name in ComponentRegistry. Each public method resolves a config name and forwards
 * it to log. log checks isEnabled, builds the tag from the config's source prefix, and picks the
 * Log call by priority. The lookup is repeated for every message rather than cached.
 */
package com.bytedance.sdk.component.log;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.StatsAdapter;
import com.bytedance.sdk.component.loader.ComponentRegistry;
import com.common.decrypt_string;

public class StatsLogger {

    /**
     * Logging is off when the name is empty, when no config is registered under it, or when the
     * config has no options.
     */
    private static boolean isEnabled(String tag) {
        CacheConfig config = getConfig(tag);
        if (config == null) {
            return false;
        }
        // 日志开关
        StatsAdapter decryptor = config.getOptions();
        if (decryptor == null) {
            return false;
        }

        return decryptor.isDebugEnabled();
    }

    /**
     * Returns null when the config or its options are missing, and log then falls back to a fixed
     * prefix.
     */
    private static String getTag(String tag) {
        CacheConfig config = getConfig(tag);
        if (config == null) {
            return null;
        }
        StatsAdapter decryptor = config.getOptions();
        if (decryptor == null) {
            return null;
        }
        return decryptor.getSource();
    }

    private static CacheConfig getConfig(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        return ComponentRegistry.getConfig(tag);
    }

    /**
     * In the two-argument overloads the first argument becomes the message and no tag suffix is
     * added, because log receives null as its tag.
     */
    public static void logDebug(String tag, CacheConfig config) {
        if (config == null) {
            return;
        }
        log(null, tag, config.getName(), Log.DEBUG);
    }

    public static void logInfo(String tag, CacheConfig config) {
        if (config == null) {
            return;
        }
        log(null, tag, config.getName(), Log.INFO);
    }

    public static void logWarn(String tag, CacheConfig config) {
        if (config == null) {
            return;
        }

        log(null, tag, config.getName(), Log.WARN);
    }

    public static void logError(String tag, CacheConfig config) {
        if (config == null) {
            return;
        }
        log(null, tag, config.getName(), Log.ERROR);
    }

    public static void logForce(String tag, CacheConfig config) {
        if (config == null) {
            return;
        }

        // 100 is not an android.util.Log level. log treats it as forced and prints it through
        // Log.e.
        log(null, tag, config.getName(), 100);
    }

    public static void logDebug(String tag, String msg, CacheConfig config) {
        if (config == null) {
            return;
        }
        log(tag, msg, config.getName(), Log.DEBUG);
    }

    public static void logVerbose(String tag, String msg, CacheConfig config) {
        if (config == null) {
            return;
        }
        log(tag, msg, config.getName(), Log.VERBOSE);
    }

    public static void logInfo(String tag, String msg, CacheConfig config) {
        if (config == null) {
            return;
        }
        log(tag, msg, config.getName(), Log.INFO);
    }

    public static void logWarn(String tag, String msg, CacheConfig config) {
        if (config == null) {
            return;
        }
        log(tag, msg, config.getName(), Log.WARN);
    }

    public static void logError(String tag, String msg, CacheConfig config) {
        if (config == null) {
            return;
        }
        log(tag, msg, config.getName(), Log.ERROR);
    }

    /**
     * Takes the config name directly, so a null name is not rejected up front as in the other
     * overloads. getConfig returns null for it, isEnabled is false, and the message is dropped.
     */
    public static void logInfo(String tag, String msg, String cacheConfigName) {
        log(tag, msg, cacheConfigName, Log.INFO);
    }

    private static void log(String tag, String msg, String cache, int priority) {
        try {
            // priority 100 is logged as an error even when logging is disabled
            if (!isEnabled(cache) && priority != 100) {
                return;
            }
            String tagPrefix = getTag(cache);
            if (tagPrefix == null) {
                tagPrefix = decrypt_string.decrypt(new int[]{52504});
            }
            // Example: with source prefix P and tag T, the tag is P, then the fixed suffix, then
            // T. An empty or null tag leaves just the prefix and the suffix.
            String logTag = tagPrefix + decrypt_string.decrypt(new int[]{55599, 67, 64, 72});
            if (!TextUtils.isEmpty(tag)) {
                logTag = logTag + tag;
            }

            // A priority outside these cases, such as Log.ASSERT, logs nothing.
            switch (priority) {
                case Log.VERBOSE:
                    Log.v(logTag, msg);
                    break;
                case Log.DEBUG:
                    Log.d(logTag, msg);
                    break;
                case Log.INFO:
                    Log.i(logTag, msg);
                    break;
                case Log.WARN:
                    Log.w(logTag, msg);
                    break;
                case Log.ERROR:
                case 100:
                    Log.e(logTag, msg);
                    break;
            }
        } catch (Exception e) {
            // Failures while logging are printed here and never reach the caller.
            e.printStackTrace();
        }

    }
}
