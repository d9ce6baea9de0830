/*
 * Decides, for one ad download record, whether to start a timed wait through AppDownloadController
 * and whether to queue a retry through DownloadRetryHelper, then stores the record. handleDownload
 * and handleRetry both return early when DownloadSettingsHelper.isAnyFlagEnabled is false.
 * Otherwise each reads a delay in seconds from the AdDownloadConfig JSON, 600 when the key is
 * absent, and passes it to scheduleCallback with an anonymous ApkIntents listener. That listener's
 * onSuccess and onFailure write the outcome back into the AdDownloadInfo through its cached and
 * isResumed flags and store it. The info's lastUpdateTime is the shared clock: handleDownload
 * stamps it, and both methods measure elapsed time from it.
 */
package com.ss.android.downloadlib;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadRetryHelper;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.downloadlib.jump.Logger;
import com.ss.android.socialbase.appdownloader.AppDownloadController;
import com.ss.android.socialbase.appdownloader.util.ApkIntents;

import org.json.JSONObject;

public class DownloadAdHandler {
    /**
     * Log tag passed to every Logger call in this class, including the calls inside the anonymous
     * listeners.
     */
    private static final String TAG = "lb";

    /**
     * Holds the single instance; the JVM creates it when this holder class is first initialized,
     * on the first getInstance call, and class initialization runs once even with concurrent
     * callers.
     */
    private static class SingletonHolder {
        private static DownloadAdHandler INSTANCE = new DownloadAdHandler();
    }

    public static DownloadAdHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private DownloadAdHandler() {
    }

    /**
     * Checks run in this order: global flag, null info, cached, then the optional timed wait, the
     * optional retry, and finally AdDownloadCache.save. Once a timed wait succeeds the info is
     * marked cached, so later calls return at the cached check without scheduling again.
     */
    public void handleDownload(final DownloadInfoHolder holder, final AdDownloadInfo info) {
        boolean enabled = DownloadSettingsHelper.isAnyFlagEnabled(info);
        // Passed as the second Logger argument for each message logged directly by this method.
        String methodName = decrypt_string.decrypt(new int[]{16788, 247, 252, 241, 247, 255, 217, 245, 230, 255, 241, 224, 221, 250, 231, 224, 245, 248, 248, 210, 253, 250, 253, 231, 252, 209, 226, 241, 250, 224});
        if (!enabled) {
            Logger.getInstance().logDebug(TAG, methodName, decrypt_string.decrypt(new int[]{53685, 102069, 98502, 112287, 102069, 99738, 153, 149, 106424, 106186, 107677, 99101, 111028, 102346, 111896, 108388, 99737, 86344, 99118}));
            return;
        }
        if (info != null) {
            // A record already marked cached, as set by a successful wait below, is not processed
            // again and is not saved in this path.
            if (info.isCached()) {
                Logger.getInstance().logError(TAG, methodName, decrypt_string.decrypt(new int[]{9208, 84123, 95440, 87337, 96212, 93653, 212, 93685, 111157, 97013, 87337, 96212}));
                return;
            }

            // Any exception from the steps below is reported once through ExceptionReporter.
            // Because save comes last, a throw earlier in the block skips saving the info.
            try {
                Logger.getInstance().logDebug(TAG, methodName, decrypt_string.decrypt(new int[]{44349, 80309, 128708, 129147, 127914, 121801, 118696, 127810, 129399, 17, 127549, 128246, 116221, 114806, 128692, 75256, 128689, 118573, 123830, 123851}));
                if (DownloadSettingsHelper.isAnyOtherFlagEnabled(info)) {
                    Logger.getInstance().logDebug(TAG, methodName, decrypt_string.decrypt(new int[]{19121, 71089, 70522, 116074, 115453, 71705, 76464, 70862, 77340, 80992, 73373}));
                    JSONObject jsonObject = AdDownloadConfig.getJsonConfig();
                    String key = decrypt_string.decrypt(new int[]{54910, 19, 31, 12, 21, 27, 10, 33, 23, 16, 13, 10, 31, 18, 18, 33, 24, 23, 16, 23, 13, 22, 33, 29, 22, 27, 29, 21, 33, 10, 23, 19, 27});
                    // Delay in seconds; optInt falls back to 600 when the key is missing or cannot
                    // be read as a number.
                    int delay = jsonObject.optInt(key, 600);
                    // Schedules only when there is no stamp yet (0) or the last stamp is older
                    // than the delay. With the default 600, a stamp 700 000 ms old passes because
                    // 700 000 > 600 000, while a stamp 300 000 ms old takes the else branch and
                    // only logs.
                    if (info.getLastUpdateTime() == 0 || System.currentTimeMillis() - info.getLastUpdateTime() > delay * 1000L) {
                        // The stamp is set before scheduling, so a second handleDownload within
                        // the delay window takes the else branch instead of starting another wait.
                        info.setLastUpdateTime(System.currentTimeMillis());
                        scheduleCallback(delay, new ApkIntents() {
                            @Override
                            public void onSuccess() {
                                // The appended number is the milliseconds elapsed since the stamp
                                // set just before scheduling.
                                Logger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{21383, 228, 239, 226, 228, 236, 202, 230, 245, 236, 226, 243, 206, 233, 244, 243, 230, 235, 235, 193, 238, 233, 238, 244, 239, 194, 241, 226, 233, 243}), decrypt_string.decrypt(new int[]{10883, 83563, 97039, 95484, 85550, 89170, 97967, 84115, 96284, 175, 83563, 97039, 109204, 85877}) + (System.currentTimeMillis() - info.getLastUpdateTime()));
                                // Marking the record cached makes handleDownload's cached check
                                // stop further processing; the change is then pushed through
                                // AdDownloadManager.update.
                                info.setCached(true);
                                AdDownloadManager.getInstance().update(info);
                            }

                            @Override
                            public void onFailure() {
                                String methodName = decrypt_string.decrypt(new int[]{60898, 129, 138, 135, 129, 137, 175, 131, 144, 137, 135, 150, 171, 140, 145, 150, 131, 142, 142, 164, 139, 140, 139, 145, 138, 167, 148, 135, 140, 150});
                                Logger.getInstance().logDebug(TAG, methodName, decrypt_string.decrypt(new int[]{17408, 72319, 73901, 78545, 69676, 74230, 119284, 80595, 74591, 44, 68155, 71336, 118243, 119396, 68230, 72319, 73901, 78545, 69676}));
                                // The result of checkAppState only decides whether an extra
                                // message is logged; the info is reset either way.
                                if (!JsonUtils.checkAppState(info)) {
                                    Logger.getInstance().logDebug(TAG, methodName, decrypt_string.decrypt(new int[]{3589, 96468, 88617, 94422, 92506, 82328, 98099, 90788, 92428, 87433, 93205, 87436, 100032}));
                                }
                                // Clearing cached lets a later handleDownload start the wait again
                                // once the delay since the stamp has passed.
                                info.setCached(false);
                                AdDownloadManager.getInstance().update(info);
                            }
                        });
                    } else {
                        Logger.getInstance().logDebug(TAG, methodName, decrypt_string.decrypt(new int[]{16340, 84282, 93593, 94489, 92412, 90539, 88953, 84229, 93176, 84304, 84683, 88732, 88267, 93777, 248, 94681, 110607, 112536, 110105, 91865, 86844, 93784}));
                    }
                }

                // Checked independently of the timed-wait flag, so one call can both start a wait
                // and queue a retry.
                if (DownloadSettingsHelper.isAnyThirdFlagEnabled(info)) {
                    Logger.getInstance().logDebug(TAG, methodName, decrypt_string.decrypt(new int[]{39527, 116071, 118344, 70921, 70021, 124120, 122988, 72346, 116988, 75, 120123, 119901, 115166, 125465, 129068, 127442}));
                    DownloadRetryHelper.getInstance().scheduleDownload(info);
                }

                // Runs whether or not either optional step ran, as long as nothing above threw.
                AdDownloadCache.getInstance().save(info);
            } catch (Exception e) {
                ExceptionReporter.getInstance().reportErrorMessage(false, decrypt_string.decrypt(new int[]{1549, 94428, 86561, 86859, 88218, 86327, 90210, 89476, 102088, 89473, 91165, 84102, 84219, 87516, 94994, 88335, 88117}));
            }
        } else {
            // A null info is only logged; nothing is scheduled or saved.
            Logger.getInstance().logError(TAG, methodName, decrypt_string.decrypt(new int[]{39302, 232, 231, 242, 239, 240, 227, 194, 233, 241, 232, 234, 233, 231, 226, 203, 233, 226, 227, 234, 120764, 123900, 170, 120715, 123552, 118158, 65794, 130713}));
        }
    }

    /**
     * Returns early when the record is already resumed and its stamp is over 30 seconds old, and
     * when the configured delay has already passed since the stamp; otherwise it waits only for
     * what is left of the delay. Unlike handleDownload it has no try/catch, does not restamp
     * lastUpdateTime and stores results through AdDownloadCache.save.
     */
    public void handleRetry(final AdDownloadInfo info) {
        boolean enabled = DownloadSettingsHelper.isAnyFlagEnabled(info);
        String methodName = decrypt_string.decrypt(new int[]{54574, 77, 70, 75, 77, 69, 99, 79, 92, 69, 75, 90, 103, 64, 93, 90, 79, 66, 66, 104, 71, 64, 71, 93, 70, 107, 88, 75, 64, 90, 104, 65, 92, 124, 75, 76, 65, 65, 90});
        if (!enabled) {
            Logger.getInstance().logDebug(TAG, methodName, decrypt_string.decrypt(new int[]{61632, 102015, 101067, 98222, 97058, 102651, 110528, 106931, 104426, 110528, 107759, 236, 108064, 105380, 114381, 103079, 96396, 106908, 110165, 90363, 98129}));
            return;
        }
        if (info != null) {
            // Both conditions are needed for the early return, so a record resumed within the last
            // 30 000 ms still goes on to the wait logic.
            if (info.isResumed.get() && System.currentTimeMillis() - info.getLastUpdateTime() > 30 * 1000L) {
                Logger.getInstance().logDebug(TAG, methodName, decrypt_string.decrypt(new int[]{33985, 120221, 121428, 68358, 117441, 126944, 117319, 237, 117452, 68378, 68749, 70924, 122316, 120221, 121428}));
                return;
            }

            if (DownloadSettingsHelper.isAnyOtherFlagEnabled(info)) {
                JSONObject jsonObject = AdDownloadConfig.getJsonConfig();
                String key = decrypt_string.decrypt(new int[]{64444, 209, 221, 206, 215, 217, 200, 227, 213, 210, 207, 200, 221, 208, 208, 227, 218, 213, 210, 213, 207, 212, 227, 223, 212, 217, 223, 215, 227, 200, 213, 209, 217});
                // Converted to milliseconds here, so the default of 600 becomes 600 000.
                long delay = jsonObject.optInt(key, 600) * 1000L;
                // No wait is scheduled once the full delay has passed since the stamp. A stamp of
                // 0 makes the elapsed time the whole current epoch time, so such a record also
                // returns here.
                if (System.currentTimeMillis() - info.getLastUpdateTime() >= delay) {
                    Logger.getInstance().logDebug(TAG, methodName, decrypt_string.decrypt(new int[]{34907, 120584, 121366, 126381, 73135, 66950, 127456, 70093, 123770, 123035, 124176, 126381, 73135, 67038, 121249, 116445, 120356, 126198, 130372, 126227, 126788, 119, 116310, 121302, 125500, 65559, 121095, 120526, 127757, 130366}));
                    return;
                }
                // Passes only the remaining part of the delay, converted back to seconds with
                // truncation. For example, a delay of 600 000 ms and a stamp 100 000 ms old leave
                // 500 000 ms, so 500 is passed; 999 ms left would truncate to 0.
                scheduleCallback((int) ((info.getLastUpdateTime() + delay - System.currentTimeMillis()) / 1000L), new ApkIntents() {
                    @Override
                    public void onSuccess() {
                        Logger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{23151, 12, 7, 10, 12, 4, 34, 14, 29, 4, 10, 27, 38, 1, 28, 27, 14, 3, 3, 41, 6, 1, 6, 28, 7, 42, 25, 10, 1, 27, 41, 0, 29, 61, 10, 13, 0, 0, 27}), decrypt_string.decrypt(new int[]{44181, 74574, 120478, 74814, 117717, 185, 81240, 117029, 114813, 130329, 127722, 116792, 121412, 129209, 118405, 130570, 185, 116726, 127898, 118514, 74969, 130338, 129210, 130505, 127488, 81070, 74500}));
                        // compareAndSet(false, true) sets the flag only if it was clear and leaves
                        // a flag that is already set as it is.
                        info.isResumed.compareAndSet(false, true);
                        AdDownloadCache.getInstance().save(info);
                    }

                    @Override
                    public void onFailure() {
                        String methodName = decrypt_string.decrypt(new int[]{25439, 60, 55, 58, 60, 52, 18, 62, 45, 52, 58, 43, 22, 49, 44, 43, 62, 51, 51, 25, 54, 49, 54, 44, 55, 26, 41, 58, 49, 43, 25, 48, 45, 13, 58, 61, 48, 48, 43});
                        Logger.getInstance().logDebug(TAG, methodName, decrypt_string.decrypt(new int[]{59772, 112672, 112617, 106413, 114000, 101147, 90416, 111344, 98985, 80, 90271, 98072, 112387, 101841, 106413, 114000}));
                        if (!JsonUtils.checkAppState(info)) {
                            Logger.getInstance().logDebug(TAG, methodName, decrypt_string.decrypt(new int[]{41045, 120452, 128121, 122502, 116490, 126920, 119139, 118004, 116572, 130009, 115269, 130012, 75920}));
                        }
                        // The resumed flag is cleared only if it was set. cached is cleared as
                        // well, so handleDownload will not skip this record at its cached check.
                        info.isResumed.compareAndSet(true, false);
                        info.setCached(false);
                        AdDownloadCache.getInstance().save(info);
                    }
                });
            }
        } else {
            Logger.getInstance().logError(TAG, methodName, decrypt_string.decrypt(new int[]{5175, 89, 86, 67, 94, 65, 82, 115, 88, 64, 89, 91, 88, 86, 83, 122, 88, 83, 82, 91, 88589, 93773, 27, 88634, 93969, 81983, 101555, 95016}));
        }
    }

    /**
     * Both handlers call this with the delay in seconds. It logs the delay, installs the listener
     * on AppDownloadController and then calls retryRegistration with that delay.
     */
    public void scheduleCallback(int delay, ApkIntents apkListener) {
        Logger.getInstance().logDebug(TAG, decrypt_string.decrypt(new int[]{59712, 50, 37, 39, 41, 51, 52, 37, 50, 13, 33, 50, 43, 37, 52, 9, 46, 51, 52, 33, 44, 44, 6, 41, 46, 41, 51, 40, 2, 50, 47, 33, 36, 35, 33, 51, 52}), decrypt_string.decrypt(new int[]{32450, 76906, 73411, 73917, 72303, 67603, 76526, 67654, 73155, 65583, 72500, 125750, 78072, 248}) + delay);
        // Each call installs its own listener in place of the earlier one, so the results go to
        // the info that this call schedules for.
        AppDownloadController.getInstance().setWifiStatusCallback(apkListener);
        AppDownloadController.getInstance().retryRegistration(delay);
    }

}
