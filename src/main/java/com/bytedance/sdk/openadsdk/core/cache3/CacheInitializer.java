/*
 * Starts a file logger once from a CacheConfig and forwards log calls to it afterwards. init calls
 * initCache while the volatile initialized flag is false. initCache returns early for a null
 * config, an existing LogAdapter.logWriter, no network or a disabled config; otherwise it builds a
 * JSON settings object and hands it to FileLogger.init. Only a successful FileLogger.init sets the
 * flag, so a skipped or failed start is tried again on the next init call. Once the flag is set,
 * init adjusts the level and schedules a release, or flushes, and the log methods start writing.
 */
package com.bytedance.sdk.openadsdk.core.cache3;

import android.content.Context;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.MainThreadPoster;
import com.bytedance.sdk.component.utils.NetUtils;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.tools.LogAdapter;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class CacheInitializer {

    /**
     * Written only after FileLogger.init succeeds and read by init and by every log method. It is
     * volatile so that a thread other than the initializing one sees the change.
     */
    private static volatile boolean initialized;

    private static void initCache(Context context, CacheConfig config) {
        String tag = decrypt_string.decrypt(new int[]{14940, 29, 31, 16});
        // Suffix appended to both the cache-directory path and the files-directory path below.
        String path = decrypt_string.decrypt(new int[]{28095, 144, 222, 222});
        if (config == null) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{44774, 165, 170, 198, 136, 137, 146, 198, 143, 136, 143, 146, 198, 128, 137, 148, 198, 136, 137, 198, 149, 131, 146, 146, 143, 136, 129, 198, 133, 137, 136, 128, 143, 129}));
            return;
        }
        // Each early return leaves initialized false, so these checks run again on every later
        // init call until one of them passes.
        if (LogAdapter.logWriter != null) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{39108, 136, 171, 163, 228, 176, 171, 228, 176, 171, 171, 168, 183}));
            return;
        } else if (!NetUtils.isAvailable(SdkContext.getContext())) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{50120, 167, 166, 164, 177, 232, 165, 169, 161, 166, 232, 184, 186, 167, 171, 173, 187, 187, 232, 161, 166, 161, 188, 232, 139, 132}));
            return;
        } else if (!config.isEnabled()) {
            LogUtils.info(tag, decrypt_string.decrypt(new int[]{53736, 155, 141, 156, 156, 129, 134, 143, 200, 134, 135, 156, 200, 135, 152, 141, 134, 200, 171, 164}));
            return;
        }
        final String cacheDirPath = context.getCacheDir().getPath();
        final String filesPath = context.getFilesDir().toString();

        try {
            JSONObject json = new JSONObject();
            json.putOpt(decrypt_string.decrypt(new int[]{42261, 119, 96, 115, 115, 112, 103, 74, 113, 124, 103, 74, 101, 116, 97, 125}), cacheDirPath + path);
            json.putOpt(decrypt_string.decrypt(new int[]{64195, 175, 172, 164, 156, 167, 170, 177, 156, 179, 162, 183, 171}), filesPath + path);
            json.putOpt(decrypt_string.decrypt(new int[]{27386, 153, 149, 151, 138, 136, 159, 137, 137}), true);
            json.putOpt(decrypt_string.decrypt(new int[]{39072, 197, 206, 195, 210, 217, 208, 212}), true);
            json.putOpt(decrypt_string.decrypt(new int[]{370, 30, 23, 4, 23, 30}), config.getCacheLimit());
            json.putOpt(decrypt_string.decrypt(new int[]{4794, 214, 213, 221, 229, 220, 211, 214, 223, 229, 223, 194, 202, 229, 222, 219, 195, 201}), config.getCacheType());
            // Multiplied by 1024 * 1024 in int arithmetic. A size of 5 gives 5242880, while 2048
            // or more wraps past Integer.MAX_VALUE.
            json.putOpt(decrypt_string.decrypt(new int[]{15858, 159, 147, 138, 173, 150, 155, 128, 173, 129, 155, 136, 151}), config.getCacheSizeMb() * 1024 * 1024);
            // A fixed 2097152, independent of the config.
            json.putOpt(decrypt_string.decrypt(new int[]{54506, 154, 143, 152, 181, 153, 131, 144, 143}), 1024 * 1024 * 2);
            json.putOpt(decrypt_string.decrypt(new int[]{32824, 87, 94, 94, 84, 87, 89, 92, 103, 85, 89, 81, 86, 103, 79, 74, 81, 76, 93}), true);

            // The listener, start event and tag are set only after FileLogger.init succeeds. The flag
            // is set only on that path.
            if (FileLogger.init(context, json)) {
                LogUtils.setLogListener(new SdkErrorListener());
                FileLogger.logEvent(context, decrypt_string.decrypt(new int[]{26761, 186, 177, 176, 187}), AdConfigManager.getInstance().getConfigValue());
                FileLogger.setTag(decrypt_string.decrypt(new int[]{6000, 29, 31, 30, 94, 10, 25, 26, 25, 21, 17, 0, 25, 94, 19, 31, 29}));
                initialized = true;
            } else {
                LogUtils.error(tag, decrypt_string.decrypt(new int[]{30826, 3, 4, 3, 30, 74, 12, 11, 3, 6, 15, 14}));
            }
        } catch (JSONException e) {
            // Only a JSON construction error reaches here. It is logged with its message and
            // initialized stays false.
            LogUtils.error(tag, decrypt_string.decrypt(new int[]{61736, 65, 70, 65, 92, 8, 78, 73, 65, 68, 77, 76, 18}) + e.getMessage());
        }
    }

    /**
     * The first branch runs until a start succeeds. After that, an enabled config sets
     * FileLogger's level from getCacheLimit and posts flushLogs 5000 ms later on the main-thread
     * handler. A null or disabled config calls FileLogger.flush at once. Repeated enabled calls
     * each post their own delayed release.
     */
    public static void init(CacheConfig config) {
        if (!initialized) {
            initCache(SdkContext.getContext(), config);
        } else if (config != null && config.isEnabled()) {
            FileLogger.setLevel(config.getCacheLimit());
            MainThreadPoster.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    flushLogs();
                }
            }, 5000);
        } else {
            FileLogger.flush();
        }
    }

    private static void flushLogs() {
        // Runs FileLogger.release as a TaskExecutor task instead of inside the main-thread
        // callback that posted it.
        TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{21126, 224, 227, 242, 229, 238, 217, 234, 225, 217, 229, 233, 235, 235, 231, 232, 226})) {
            @Override
            public void run() {
                FileLogger.release();
            }
        });
    }

    /**
     * Each forwarding method below drops its message silently until initialized is true, so
     * anything logged before a successful start is lost.
     */
    public static void logVerbose(String tag, String msg) {
        if (!initialized) return;
        FileLogger.debug(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (!initialized) return;
        FileLogger.info(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (!initialized) return;
        FileLogger.warn(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        if (!initialized) return;
        FileLogger.error(tag, msg);
    }

    public static void logVerboseWithThrowable(String tag, String msg, Throwable throwable) {
        if (!initialized) return;
        FileLogger.debugWithError(tag, msg, throwable);
    }

    public static void logError(String tag, String msg) {
        if (!initialized) return;
        FileLogger.verbose(tag, msg);
    }

    public static void logInfoWithThrowable(String tag, String msg, Throwable throwable) {
        if (!initialized) return;
        FileLogger.infoWithError(tag, msg, throwable);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        if (!initialized) return;
        FileLogger.logThrowable(tag, throwable);
    }
}
