package com.ralnevan.insight.upload;

import android.util.Log;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.InsightCore;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.file.NetworkUtils;
import com.ralnevan.insight.file.SystemInfoCollector;
import com.ralnevan.insight.runtime.ConfigStore;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LaunchUploader {

    private static int retryCount = 0;

    public static void start() {

        // This is the retry budget. Each sync lowers it by 1, and a failed main-process fetch
        // lowers it by 10 more: 40 → 29 → 18 → 7 → -4, so four failed fetches end the retries.
        retryCount = 40;
        TaskExecutor.getInstance().post(periodicRunnable);
    }

    public static void tryUpload() {
        // The cache is loaded only when no load is already running. A sync follows only when the
        // network is up and the cache has expired.
        if (!ExpiringFileCache.isLoading()) {
            ExpiringFileCache.loadCache();
        }

        if (NetworkUtils.isNetworkAvailable(InsightCore.getContext()) && ExpiringFileCache.isExpired()) {
            syncLaunchConfig();
        }
    }

    public static boolean isEnabled() {

        // This always returns false.
        return false;
    }

    public static void stop() {
    }

    private static Runnable periodicRunnable = new Runnable() {
        @Override
        public final void run() {

            // Without a network no sync runs and retryCount is unchanged, so the runnable keeps
            // reposting at the same interval.
            if (NetworkUtils.isNetworkAvailable(InsightCore.getContext())) {
                syncLaunchConfig();
            }

            // Reposting stops once retryCount is zero or below. A successful sync sets it to 0.
            if (retryCount > 0) {
                if (SystemInfoCollector.isMainProcess(InsightCore.getContext())) {
                    TaskExecutor.getInstance().postDelayed(periodicRunnable, 15 * 1000);
                } else {
                    TaskExecutor.getInstance().postDelayed(periodicRunnable, 60 * 1000);
                }
            }
        }
    };

    /**
     * Any failure is logged and gives null.
     */
    private static byte[] fetchConfig() {
        try {
            return FeatureFlags.post(InsightCore.getConfig().getConfigUrl(), CommonParams.build().toString().getBytes());
        } catch (Throwable e) {
            IoUtils.logError(e);
        }
        return null;
    }

    private static void syncLaunchConfig() {
        // Serializes retryCount updates between the periodic runnable and tryUpload.
        synchronized (LaunchUploader.class) {
            if (retryCount > 0) {
                retryCount--;
            }

            IoUtils.log(decrypt_string.decrypt(new int[]{ 6668, 120, 126, 117, 44, 106, 105, 120, 111, 100, 77, 124, 97, 79, 99, 98, 106, 101, 107 }));

            JSONArray configArray = null;
            // Only the main process fetches over the network. Other processes read the file cache
            // and stop retrying once it has loaded.
            if (SystemInfoCollector.isMainProcess(InsightCore.getContext())) {
                try {
                    byte[] bytes = fetchConfig();
                    if (bytes != null) {
                        JSONObject object = new JSONObject(new String(bytes));
                        configArray = object.optJSONArray(decrypt_string.decrypt(new int[]{ 38596, 160, 165, 176, 165 }));
                    }
                } catch (Throwable e) {
                    if (InsightCore.getConfig().isDebugMode()) {
                        Log.e(decrypt_string.decrypt(new int[]{ 39029, 27, 5, 1, 29 }), decrypt_string.decrypt(new int[]{ 36288, 174, 176, 180, 168, 224, 142, 144, 148, 136, 224, 131, 161, 180, 163, 168, 224, 133, 178, 178, 175, 178 }), e);
                    }
                }

                IoUtils.log(decrypt_string.decrypt(new int[]{ 43870, 63, 56, 42, 59, 44, 126, 56, 59, 42, 61, 54, 31, 46, 51, 29, 49, 48, 56, 55, 57, 126, 48, 59, 42, 126 }) + configArray);
                if (configArray != null) {
                    ConfigStore.update(configArray, true);
                    retryCount = 0;
                } else {
                    retryCount = retryCount - 10;
                }
            } else {
                ExpiringFileCache.loadCache();
                if (ExpiringFileCache.isLoaded()) {
                    retryCount = 0;
                }
            }
        }
    }

}
