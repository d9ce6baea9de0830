/*
 * Receives download status changes and turns them into ad reporting and follow-up work. Status -1
 * is a failure: it logs the failure, may show a toast, and handles insufficient-space errors with
 * events and an optional toast. It then sends a failure event with a shortened message and
 * forwards the failure to AdDownloadButtonManager listeners. Statuses -3, 2001 and 11 are handed
 * to AdDownloadManager. Status 11 also runs a one-time storage check that watches for the app
 * returning to the foreground.
 */
package com.ss.android.downloadlib;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadFlow;
import com.ss.android.downloadlib.addownload.clean.DownloadResumeTask;
import com.ss.android.downloadlib.addownload.model.ModelManager;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.jump.DownloadJsonHelper;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.EventLogger;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.appdownloader.status.DownloadStatusCallback;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadStatusHandler implements DownloadStatusCallback {
    /**
     * Toasts are posted through this main-looper handler, because the status callback may arrive
     * on another thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private static String TAG = "z";

    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo, BaseException exception, int status) {
        if (downloadInfo == null) {
            return;
        }
        // Runs before the ad-info lookup, so the failure is logged even for downloads that have no
        // ad info.
        if (status == -1 && exception != null) {
            JSONObject json = new JSONObject();
            DownloadJsonHelper.fillBasicInfo(downloadInfo, json);
            AdDownloadManager.fillDownloadDetails(json, downloadInfo);
            EventLogger.log(decrypt_string.decrypt(new int[]{16316, 216, 211, 203, 210, 208, 211, 221, 216, 227, 218, 221, 213, 208, 217, 216}), json.toString());
        }
        // Everything after this needs ad info; downloads without it stop here.
        AdDownloadInfo adInfo = ModelManager.getInstance().getAdInfo(downloadInfo);
        if (adInfo == null) {
            return;
        }
        try {
            if (status == -1) {
                BaseException processedException = null;
                if (exception != null) {
                    // This toast appears only when the per-task setting equals 1 and the error
                    // code is 1049.
                    if (DownloadSettings.getByTaskId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{37899, 127, 100, 106, 120, 127, 84, 124, 98, 127, 99, 100, 126, 127, 84, 101, 110, 127, 124, 100, 121, 96}), 0) == 1 
                            && exception.getErrorCode() == 1049) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                AdDownloadConfig.getInternalConfig().showToast(5, AdDownloadConfig.getContext(), null, decrypt_string.decrypt(new int[]{63878, 105574, 100055, 100186, 67210, 94833, 102726, 106083, 100055, 100186, 94776, 100072}), null, 0);
                            }
                        });
                    }
                    // When space runs out, the error is reported to the property config, an event
                    // is sent, and, unless the ad info is skipped, a second event is sent and
                    // dispatchInstallEvent runs.
                    if (DownloadUtils.isInsufficientSpaceError(exception)) {
                        if (AdDownloadConfig.getPropertyConfig() != null) {
                            AdDownloadConfig.getPropertyConfig().reportError(adInfo.getAdId());
                        }
                        DownloadEventSender.getInstance().sendAdEvent(decrypt_string.decrypt(new int[]{54563, 71, 76, 84, 77, 79, 76, 66, 71, 124, 69, 66, 74, 79, 70, 71, 124, 69, 76, 81, 124, 80, 83, 66, 64, 70}), adInfo);
                        if (!adInfo.isSkipped()) {
                            DownloadEventSender.getInstance().sendAdEvent(decrypt_string.decrypt(new int[]{45354, 78, 69, 93, 68, 70, 69, 75, 78, 117, 73, 75, 68, 117, 88, 79, 89, 94, 75, 88, 94}), adInfo);
                            dispatchInstallEvent(downloadInfo);
                        }
                        // The toast is shown only when there is no property config or it does not
                        // intercept toasts, the model asks for toasts, and the per-task setting
                        // equals 1.
                        if (AdDownloadConfig.getPropertyConfig() == null || !AdDownloadConfig.getPropertyConfig().isToastIntercepted()) {
                            final DownloadModel model = ModelManager.getInstance().getDownloadModel(adInfo.getAdId());
                            if (model != null && model.isShowToast()) {
                                final DownloadSettings settings = DownloadSettings.getByTaskId(downloadInfo.getId());
                                if (settings.getInt(decrypt_string.decrypt(new int[]{34757, 182, 173, 170, 178, 154, 171, 170, 154, 160, 171, 170, 176, 162, 173, 154, 182, 181, 164, 166, 160, 154, 177, 170, 164, 182, 177}), 0) == 1) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Reads the text from the settings, with the second
                                            // argument as the default.
                                            String toastText = settings.getString(
                                                decrypt_string.decrypt(new int[]{34792, 134, 135, 183, 141, 134, 135, 157, 143, 128, 183, 155, 152, 137, 139, 141, 183, 156, 135, 137, 155, 156, 183, 156, 141, 144, 156}),
                                                decrypt_string.decrypt(new int[]{22642, 80090, 77558, 66346, 67802, 74248, 118150, 71295, 120257, 108414, 119685, 79479, 76916, 68732, 68095, 119719})
                                            );
                                            AdDownloadConfig.getInternalConfig().showToast(2, AdDownloadConfig.getContext(), model, toastText, null, 0);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    JSONObject settings = AdDownloadConfig.getJsonConfig();
                    // The message is cut to a configured length, 500 by default. The new exception
                    // keeps the original error code.
                    int maxLength = settings.optInt(decrypt_string.decrypt(new int[]{6877, 184, 165, 190, 184, 173, 169, 180, 178, 179, 130, 176, 174, 186, 130, 177, 184, 179, 186, 169, 181}), 500);
                    String message = JsonUtils.truncate(exception.getMessage(), maxLength);
                    processedException = new BaseException(exception.getErrorCode(), message);
                }
                // The event gets the shortened exception, or null when there was none, while
                // listeners below get the original exception.
                DownloadEventSender.getInstance().sendDownloadFailedEvent(downloadInfo, processedException);
                AdDownloadButtonManager.getInstance().dispatchDownloadFailed(downloadInfo, exception, decrypt_string.decrypt(new int[]{51687}));
            } else if (status == -3) {
                AdDownloadManager.handleAdDownload(downloadInfo, adInfo);
            } else if (status == 2001) {
                AdDownloadManager.getInstance().scheduleStatusCheck(downloadInfo, adInfo, 2001);
            } else if (status == 11) {
                AdDownloadManager.getInstance().scheduleStatusCheck(downloadInfo, adInfo, 2000);
                // The retry flag is set by the foreground listener in checkStorageSpace once
                // tracking succeeds, so the check is skipped after that.
                if (!adInfo.isRetry()) {
                    checkStorageSpace(downloadInfo, adInfo);
                }
            }
        } catch (Exception e) {
            // Any failure while handling the status is reported instead of being thrown back to
            // the caller.
            AdDownloadConfig.getErrorListener().reportException(e, decrypt_string.decrypt(new int[]{50386, 189, 188, 147, 162, 162, 150, 189, 165, 188, 190, 189, 179, 182, 159, 189, 188, 187, 166, 189, 160, 129, 183, 188, 182}));
        }
    }

    private void checkStorageSpace(final DownloadInfo downloadInfo, final AdDownloadInfo adInfo) {
        long available = JsonUtils.getAvailableSpace(Environment.getDataDirectory(), -1L);
        // The reserve is capped at 524288000 bytes (500 MB). Example: a 4000000000-byte disk gives
        // 400000000, which is below the cap; a 100000000-byte download then needs 250000000 +
        // 400000000 = 650000000 bytes.
        long threshold = Math.min(524288000L, JsonUtils.getTotalSpace(Environment.getDataDirectory()) / 10);
        final long totalBytes = downloadInfo.getTotalBytes();
        // Space needed: 2.5 times the download size plus a reserve of at most 500 MB or a tenth of the disk.
        final double requiredSpace = (2.5d * totalBytes) + threshold;
        // A value of -1 means the size is unknown, and either one being unknown skips the check.
        // The shortfall must also exceed DownloadFlow.getDownloadTime() before
        // handleDownloadFinish runs.
        if (available > -1 && totalBytes > -1 && available < requiredSpace && requiredSpace - available > DownloadFlow.getDownloadTime()) {
            DownloadFlow.handleDownloadFinish(downloadInfo.getId());
        }
        // The space figures are taken once, here, and are not read again on later foreground
        // events.
        ForegroundTracker.getInstance().addListener(new ForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                if (!JsonUtils.isCompleted(adInfo)) {
                    if (available > -1 && totalBytes > -1 && available < requiredSpace) {
                        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{23315, 112, 127, 118, 114, 125, 76, 96, 99, 114, 112, 118, 76, 122, 125, 96, 103, 114, 127, 127}), DownloadFlow.buildEventParams(decrypt_string.decrypt(new int[]{29677, 132, 131, 158, 153, 140, 129, 129, 178, 131, 130, 178, 136, 131, 130, 152, 138, 133, 178, 158, 157, 140, 142, 136})), adInfo);
                        // On success the listener removes itself and marks the ad info as retried;
                        // on failure it stays registered and tries again the next time the app
                        // comes to the foreground.
                        if (DownloadFlow.tryTrackInstall(downloadInfo, (long) requiredSpace - available)) {
                            ForegroundTracker.getInstance().removeListener(this);
                            adInfo.setRetry(true);
                        }
                    }
                } else {
                    // Once the ad info counts as completed, the listener unregisters itself
                    // without doing anything.
                    ForegroundTracker.getInstance().removeListener(this);
                }
            }

            @Override
            public void onBackground() {
            }
        });
    }

    /**
     * Runs a DownloadResumeTask on the background executor, but only when
     * DownloadSettingsHelper.isSettingOne is true for the task.
     */
    private void dispatchInstallEvent(DownloadInfo downloadInfo) {
        if (!DownloadSettingsHelper.isSettingOne(downloadInfo.getId())) {
            return;
        }
        DownloadExecutors.getInstance().executeBackground(new DownloadResumeTask(downloadInfo));
    }
}
