package com.ralnevan.insight.upload;

import android.util.Log;

import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.file.AppDirs;
import com.ralnevan.insight.file.FileUtils;
import com.ralnevan.insight.runtime.ConfigStore;
import com.ralnevan.insight.runtime.ConfigTimeout;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.common.decrypt_string;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Keeps per-key timestamps (epoch millis stored as decimal strings) in a properties file, and
 * starts LaunchUploader when any of them has outlived its timeout.
 */
public final class ExpiringFileCache {
    private static File cacheFile;
    private static boolean loaded = false;
    private static boolean loading = false;
    private static Map<String, String> timestamps;

    /**
     * The map is created lazily. Once it is non-null, isExpired no longer reads the file, so keys
     * recorded before the first check replace the stored set rather than merging with it.
     */
    public static void recordTimestamp(String key) {
        if (timestamps == null) {
            timestamps = new HashMap();
        }
        timestamps.put(key, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * The two writes are independent: a failure in the first is swallowed and the timestamps are
     * still written.
     */
    public static void writeCache(JSONArray data) {
        try {
            FileUtils.writeJsonArray(new File(AppDirs.getFilesDirPath(InsightCore.getContext()), decrypt_string.decrypt(new int[]{57804, 173, 188, 161, 165, 162, 191, 165, 171, 164, 184, 227, 175, 163, 162, 170, 165, 171, 143, 190, 173, 191, 164, 227, 175, 163, 162, 170, 165, 171, 138, 165, 160, 169})), data);
        } catch (IOException e) {
        }
        try {
            FileUtils.writeProperties(getCacheFile(), timestamps);
        } catch (Throwable th) {
        }
    }

    static boolean isLoaded() {
        return loaded;
    }

    static boolean isLoading() {
        return loading;
    }

    /**
     * loaded becomes true only after a successful parse. A missing file leaves it false, so a
     * later call tries again.
     */
    static void loadCache() {
        if (!loaded) {
            loading = true;
            File cache = new File(AppDirs.getFilesDirPath(InsightCore.getContext()), decrypt_string.decrypt(new int[]{4490, 235, 250, 231, 227, 228, 249, 227, 237, 226, 254, 165, 233, 229, 228, 236, 227, 237, 201, 248, 235, 249, 226, 165, 233, 229, 228, 236, 227, 237, 204, 227, 230, 239}));
            if (cache.exists()) {
                try {
                    ConfigStore.apply(new JSONArray(FileUtils.readText(cache, decrypt_string.decrypt(new int[]{14175, 85}))), false);
                    loaded = true;
                } catch (Throwable th) {
                    // A parse failure still calls apply, passing null instead of an array.
                    ConfigStore.apply(null, false);
                }
            }
        }
    }

    public static void refresh() {
        loadCache();
        if (isExpired()) {
            LaunchUploader.start();
        }
    }

    /**
     * Unlike refresh, this does not load the cache first, and the check runs on the executor
     * instead of the caller's thread.
     */
    public static void scheduleRefresh() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                if (ExpiringFileCache.isExpired()) {
                    LaunchUploader.start();
                }
            }
        });
    }

    public static void clearTimestamps() {
        if (timestamps != null) {
            timestamps.clear();
        }
    }

    // True when the stored timestamps are missing, incomplete or any of them has outlived its timeout.
    static boolean isExpired() {
        File cacheFile = getCacheFile();
        try {
            boolean expired = false;
            if (timestamps == null) {
                timestamps = FileUtils.readProperties(cacheFile);
            }
            // An unreadable or absent file counts as expired. The empty map left behind then fails
            // the size check on later calls.
            if (timestamps == null) {
                timestamps = new HashMap();
                return true;
            } else if (timestamps.size() < CommonParams.getMinEntryCount()) {
                return true;
            } else {
                for (String key : CommonParams.getRequiredKeys()) {
                    if (!timestamps.containsKey(key)) {
                        return true;
                    }
                }
                // Example: recorded 1,000,000 and now 1,090,000 gives 90,000 ms elapsed, which is
                // expired for a 60,000 ms timeout. Elapsed time exactly equal to the timeout is
                // not expired.
                long currentTimeMillis = System.currentTimeMillis();
                for (Map.Entry<String, String> next : timestamps.entrySet()) {
                    try {
                        if (currentTimeMillis - Long.decode(next.getValue()) > ConfigTimeout.getTimeout(next.getKey())) {
                            expired = true;
                        }
                    } catch (Throwable th) {
                        IoUtils.logError(th);
                    }
                }
                if (expired) {
                    IoUtils.log(decrypt_string.decrypt(new int[]{15155, 80, 92, 93, 85, 90, 84, 19, 64, 91, 92, 70, 95, 87, 19, 81, 86, 19, 70, 67, 87, 82, 71, 86, 87}));
                } else {
                    IoUtils.log(decrypt_string.decrypt(new int[]{49277, 30, 18, 19, 27, 20, 26, 93, 14, 21, 18, 8, 17, 25, 93, 19, 18, 9, 93, 31, 24, 93, 8, 13, 25, 28, 9, 24, 25}));
                }
                return expired;
            }
        } catch (Throwable th) {
            Log.e(decrypt_string.decrypt(new int[]{51368, 198, 216, 220, 192}), decrypt_string.decrypt(new int[]{56724, 241, 230, 230}), th);
            return true;
        }
    }

    private static File getCacheFile() {
        if (cacheFile == null) {
            cacheFile = new File(AppDirs.getFilesDirPath(InsightCore.getContext()), decrypt_string.decrypt(new int[]{27290, 251, 234, 247, 243, 244, 233, 243, 253, 242, 238, 181, 249, 245, 244, 252, 243, 253, 217, 232, 251, 233, 242, 181, 249, 245, 244, 252, 243, 253, 211, 244, 236, 251, 246, 243, 254}));
        }
        return cacheFile;
    }
}
