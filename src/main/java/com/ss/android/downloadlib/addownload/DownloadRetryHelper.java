/*
 * Waits in the background until an ad's app is found installed, then notifies AdDownloadManager.
 * scheduleDownload hands a DownloadRunnable to the priority executor and returns at once. The
 * runnable marks the task cached while processDownload runs. processDownload picks a fixed poll of
 * 15 checks 20 seconds apart, or a two-phase schedule from scheduleRetries when two groups of
 * per-task flags are both on. Every phase goes through pollForReady, which blocks its thread with
 * SystemClock.sleep, so none of this may run on the main thread.
 */
package com.ss.android.downloadlib.addownload;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadManager;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.downloadlib.jump.Logger;

import org.json.JSONObject;

public class DownloadRetryHelper {
    private static final String TAG = "xz";

    /**
     * Non-static inner class so run() can call the enclosing helper's processDownload.
     */
    private class DownloadRunnable implements Runnable {

        private final AdDownloadInfo task;

        DownloadRunnable(AdDownloadInfo task) {
            this.task = task;
        }

        @Override
        public void run() {

            try {
                // The finally block clears the cached flag even when processing throws. Exceptions
                // are printed and swallowed, so they never reach the executor.
                task.setCached(true);
                processDownload(task);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                task.setCached(false);
            }
        }
    }

    /**
     * The holder class is initialized only on the first getInstance call, and class loading makes
     * that creation thread-safe without locks.
     */
    private static class SingletonHolder {
        private static DownloadRetryHelper INSTANCE = new DownloadRetryHelper();
    }

    public static DownloadRetryHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DownloadRetryHelper() { }

    public void scheduleDownload(AdDownloadInfo task) {
        Logger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{63837, 41, 47, 36, 17, 52, 46, 41, 56, 51, 20, 51, 46, 41, 60, 49, 49, 27, 52, 51, 52, 46, 53})
                , decrypt_string.decrypt(new int[]{10094, 96366, 97957, 112500, 108713, 108544, 109708, 88529, 89445, 86463, 95042, 97511, 110507, 97506, 83326, 92645, 92568}));
        DownloadExecutors.getInstance().executePriority(new DownloadRunnable(task));

    }

    private void processDownload(AdDownloadInfo task) {
        JSONObject jsonObject = new JSONObject();
        // These two values become the check count and the delay in milliseconds of the second
        // phase in scheduleRetries.
        int maxRetryCount = DownloadSettingsHelper.getRetryCount(task);
        int networkTimeout = DownloadSettingsHelper.getNetworkTimeout(task);
        boolean anyThirdFlagEnabled = DownloadSettingsHelper.isAnyThirdFlagEnabled(task);

        String flagTag = decrypt_string.decrypt(new int[]{29063, 243, 245, 254, 203, 238, 244, 243, 226, 233, 206, 233, 244, 243, 230, 235, 235, 193, 238, 233, 238, 244, 239, 194, 241, 226, 233, 243});

        // Both flag checks must pass for the configurable schedule. Otherwise the default of 15
        // checks 20000 ms apart takes 15 sleeps of 20 s, so about 300 s in all before giving up.
        if (anyThirdFlagEnabled && DownloadSettingsHelper.isAnyOtherFlagEnabled(task)) {
            Logger.getInstance().logDebug(TAG, flagTag
                    , decrypt_string.decrypt(new int[]{55186, 104856, 101328, 100609, 100498, 99261, 104734, 108853, 108845, 109977, 88316, 89200, 114514, 113369, 109764, 107255}));
            scheduleRetries(task, maxRetryCount, networkTimeout, jsonObject);
        } else {
            Logger.getInstance().logDebug(TAG, flagTag
                    , decrypt_string.decrypt(new int[]{42390, 78929, 118974, 128521, 115359, 80718, 77362, 76536, 77428, 122560, 119027}));
            pollForReady(task, 15, 20000, jsonObject);
        }
    }

    /**
     * Phase one polls every 20 s across the minimum interval. Phase two runs only if the app is
     * still missing and that interval is shorter than the long timeout, using the caller's count
     * and delay.
     */
    private void scheduleRetries(AdDownloadInfo task, int maxRetries, int retryDelayMillis, JSONObject jsonObject) {
        int minIntervalSeconds;
        // Scene 4 reads its interval in seconds from the global JSON config, defaulting to 600.
        // Other scenes use the per-task setting.
        if (task.getScene() == 4) {
            minIntervalSeconds = AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{44682, 231, 235, 248, 225, 239, 254, 213, 227, 228, 249, 254, 235, 230, 230, 213, 236, 227, 228, 227, 249, 226, 213, 233, 226, 239, 233, 225, 213, 254, 227, 231, 239}), 600);
        } else {
            minIntervalSeconds = DownloadSettingsHelper.getMinIntervalSeconds(task);
        }

        // One check every 20 seconds over the minimum interval
        int maxCheckCount = ((minIntervalSeconds * 1000) / 20000) + 1;
        // With the 600 s default: 600000 / 20000 = 30, plus 1 gives 31 checks. The +1 keeps at
        // least one check for intervals under 20 s, for example 10 s gives 0 + 1.
        Logger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{29697, 115, 100, 96, 109, 77, 104, 114, 117, 100, 111, 72, 111, 114, 117, 96, 109, 109, 71, 104, 111, 104, 114, 105, 68, 119, 100, 111, 117, 78, 113, 117})
                , decrypt_string.decrypt(new int[]{30452, 80116, 67667, 129434, 130326, 73173, 70532, 100856, 75143, 75915, 70233, 66539, 70588, 70123, 75633, 65648, 129434, 130326, 73173, 70532, 80078, 206}) + maxCheckCount);
        boolean installed = pollForReady(task, maxCheckCount, 20000, jsonObject);
        if (!installed) {
            // The 1000L literal makes this multiplication use long arithmetic before it is
            // compared with the long timeout.
            long minIntervalMillis = minIntervalSeconds * 1000L;
            long longTimeout = DownloadSettingsHelper.getAdLongTimeout(task);
            // If the interval is equal to or longer than the long timeout, the method ends after
            // phase one with no further checks.
            if (minIntervalMillis < longTimeout) {
                Logger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{11170, 214, 208, 219, 238, 203, 209, 214, 199, 204, 235, 204, 209, 214, 195, 206, 206, 228, 203, 204, 203, 209, 202, 231, 212, 199, 204, 214, 237, 210, 214})
                        , decrypt_string.decrypt(new int[]{51798, 103465, 110331, 114505, 110366, 110496, 90018, 103232, 79194, 99414, 111857, 83256, 82356, 102874, 108614, 99394, 108279, 109919, 107158, 108317, 104550, 102879, 82579, 102874, 108614, 99549, 99488, 79194, 103766, 103325, 99546, 111857, 107158, 108317}));
                // Phase two again sleeps once before its first check, like every pollForReady
                // call.
                installed = pollForReady(task, maxRetries, retryDelayMillis, jsonObject);
                if (!installed) {
                    Logger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{11170, 214, 208, 219, 238, 203, 209, 214, 199, 204, 235, 204, 209, 214, 195, 206, 206, 228, 203, 204, 203, 209, 202, 231, 212, 199, 204, 214, 237, 210, 214})
                            , decrypt_string.decrypt(new int[]{48515, 117586, 125359, 120949, 75895, 115536, 121564, 175, 127518, 117941, 119074, 121482, 117586, 125359, 126899, 124426, 79174, 124431, 122771, 127752, 127861}));
                }
            } else {
                Logger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{11170, 214, 208, 219, 238, 203, 209, 214, 199, 204, 235, 204, 209, 214, 195, 206, 206, 228, 203, 204, 203, 209, 202, 231, 212, 199, 204, 214, 237, 210, 214})
                        , decrypt_string.decrypt(new int[]{45955, 130435, 118052, 81133, 79969, 120437, 75383, 126860, 130317, 126460, 120622, 116050, 124847, 120437, 75383, 175, 130455, 119977, 116050, 124847, 123315, 124938, 80710, 124943, 119187, 130312, 130421}));
            }
        }
    }


    // Waits once, then checks up to maxRetries times with the same delay in between
    private boolean pollForReady(AdDownloadInfo task, int maxRetries, int retryDelayMillis, JSONObject jsonObject) {
        // Returns true at the first check that finds the app installed and false after maxRetries
        // misses. With maxRetries of 0 or less it still sleeps once, then returns false without
        // checking.
        Logger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{54426, 232, 255, 251, 246, 214, 243, 233, 238, 255, 244, 211, 244, 233, 238, 251, 246, 246, 220, 243, 244, 243, 233, 242, 223, 236, 255, 244, 238})
                , decrypt_string.decrypt(new int[]{11540, 94740, 95455, 107130, 108278, 83412, 82015, 56, 107130, 108278, 84194, 112864, 112864, 113536, 90926}) + retryDelayMillis + decrypt_string.decrypt(new int[]{1484, 224, 101026, 101934, 93933, 90300, 84982}) + maxRetries);
        SystemClock.sleep(retryDelayMillis);

        for (int retryCount = maxRetries; retryCount > 0; retryCount--) {
            boolean installed = JsonUtils.isInstalled(task);
            if (installed) {
                // The manager is told about the package before true is returned, so the caller
                // does not need to report it again.
                AdDownloadManager.getInstance()
                        .onAppInstalled(task.getPackageName());

                Logger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{54426, 232, 255, 251, 246, 214, 243, 233, 238, 255, 244, 211, 244, 233, 238, 251, 246, 246, 220, 243, 244, 243, 233, 242, 223, 236, 255, 244, 238})
                        , decrypt_string.decrypt(new int[]{15231, 86975, 87604, 92495, 90358, 111546, 88431, 92640, 115827, 91180, 92466, 92438, 95270, 85499, 111633, 110749, 86110, 89615, 95557}) + retryCount);
                return true;
            }
            // Breaking before the last sleep means n checks cost exactly n sleeps including the
            // initial one, for example 31 checks take 31 × 20 s.
            if (retryCount == 1) {
                break;
            }
            SystemClock.sleep(retryDelayMillis);
        }
        return false;
    }
}
