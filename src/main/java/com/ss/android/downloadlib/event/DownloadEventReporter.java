/*
 * Schedules delayed checks on ad downloads and, when their conditions hold, shows a download
 * notification, reporting the outcome either way. The three families (paused, open-url and
 * installed checks) follow the same sequence. Each reads a per-task switch that must equal 1,
 * caches the icon URL, and schedules a Runnable after the delay in seconds. The Runnable re-reads
 * the DownloadInfo and builds JSON tagged with type 1, 2 or 3. It then either calls
 * showDownloadNotification or stores error code 1001, 1002 or 1003. showDownloadNotification adds
 * code 1004 or 1005 when it cannot show anything, and sends a separate event when it does.
 */
package com.ss.android.downloadlib.event;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.jump.DownloadJsonHelper;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.appdownloader.notification.DownloadNotification;
import com.ss.android.socialbase.appdownloader.notification.IconCache;
import com.ss.android.socialbase.appdownloader.notification.NotificationHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;
import com.ss.android.socialbase.downloader.notification.NotificationRecord;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadEventReporter {

    /**
     * Holder idiom: class initialization creates the single instance the first time getInstance
     * touches InstanceHolder.
     */
    private static class InstanceHolder {
        private static DownloadEventReporter INSTANCE = new DownloadEventReporter();
    }

    private DownloadEventReporter() {
    }

    public static DownloadEventReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Paused-download check with a fixed 5-second delay, skipping the settings lookup for the
     * delay.
     */
    public void reportAfterDelay(final AdDownloadInfo adInfo) {
        reportWithDelay(adInfo, 5);
    }


    public void reportWithConfiguredDelay(final AdDownloadInfo adInfo) {
        // Only this entry point guards against a null adInfo; the others dereference it
        // immediately.
        if (adInfo == null) {
            return;
        }
        DownloadSettings downloadSettings = DownloadSettings.getByTaskId(adInfo.getPosition());
        // The delay comes from the task's settings, keyed by adInfo.getPosition() used as the
        // download id, and falls back to 5 seconds when unset.
        reportWithDelay(adInfo, downloadSettings.getInt(decrypt_string.decrypt(new int[]{37348, 138, 139, 144, 141, 187, 135, 139, 138, 144, 141, 138, 145, 129, 187, 128, 129, 136, 133, 157, 187, 151, 129, 135, 151}), 5));
    }

    /**
     * delay is in seconds and is multiplied by 1000 when scheduling, so 5 becomes 5000 ms.
     */
    private void reportWithDelay(final AdDownloadInfo adInfo, long delay) {
        final int downloadId = adInfo.getPosition();
        DownloadSettings downloadSettings = DownloadSettings.getByTaskId(downloadId);
        // getInt is called without a default here, so the check proceeds only when the setting is
        // present and exactly 1.
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{43735, 185, 184, 163, 190, 177, 190, 180, 182, 163, 190, 184, 185, 136, 184, 167, 163, 136, 229})) != 1) {
            return;
        }
        // Done before scheduling, so IconCache already holds the URL when the delayed task builds
        // its notification, provided the DownloadInfo existed now.
        cacheDownloadIcon(downloadId);
        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                // Re-read inside the task so the status checks reflect the download's state after
                // the delay, not when it was scheduled.
                DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(downloadId);
                JSONObject json = new JSONObject();
                // Type 1 identifies this paused-download path in the reported JSON.
                JsonUtils.putValue(json, decrypt_string.decrypt(new int[]{36572, 168, 168, 184, 179, 171, 178, 176, 179, 189, 184, 185, 174, 131, 168, 165, 172, 185}), 1);
                DownloadJsonHelper.fillBasicInfo(downloadInfo, json);
                // only a paused download that is not waiting for wifi gets the notification
                if (downloadInfo != null && -2 == downloadInfo.getRealStatus()
                        && !downloadInfo.isPauseReserveOnWifi()) {
                    showDownloadNotification(downloadId, adInfo, json);
                } else {
                    // 1001 covers a missing DownloadInfo, a status other than -2, or a download
                    // paused to wait for wifi.
                    JsonUtils.putValue(json, decrypt_string.decrypt(new int[]{65215, 218, 205, 205, 208, 205, 224, 220, 208, 219, 218}), 1001);
                }
                // The event is sent whatever the outcome; json then carries either an error code
                // or nothing extra after a successful notification.
                DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{49469, 89, 82, 74, 83, 81, 82, 92, 89, 98, 83, 82, 73, 84, 91, 84, 94, 92, 73, 84, 82, 83, 98, 73, 79, 68, 98, 78, 85, 82, 74}), json, adInfo);
            }
        }, delay * 1000);
    }


    public void reportPausedAfterDelay(final AdDownloadInfo adInfo) {
        // Runs the open-url check path, not the paused path, with a fixed 5-second delay.
        reportResumeWithConfiguredDelay(adInfo, 5);
    }

    public void reportResumeWithConfiguredDelay(final AdDownloadInfo adInfo) {
        DownloadSettings downloadSettings = DownloadSettings.getByTaskId(adInfo.getPosition());
        // No null guard; a null adInfo throws here.
        reportResumeWithConfiguredDelay(adInfo, downloadSettings.getInt(decrypt_string.decrypt(new int[]{60786, 28, 29, 6, 27, 45, 27, 28, 1, 6, 19, 30, 30, 45, 22, 23, 30, 19, 11, 45, 1, 23, 17, 1}), 5));
    }

    private void reportResumeWithConfiguredDelay(final AdDownloadInfo adInfo, long delay) {
        final int downloadId = adInfo.getPosition();
        DownloadSettings downloadSettings = DownloadSettings.getByTaskId(downloadId);
        // Same gating as the paused path: the switch must be exactly 1.
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{7415, 153, 152, 131, 158, 145, 158, 148, 150, 131, 158, 152, 153, 168, 152, 135, 131, 168, 197})) != 1) {
            return;
        }
        cacheDownloadIcon(downloadId);
        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(downloadId);
                JSONObject json = new JSONObject();
                // Type 2 identifies this open-url path.
                JsonUtils.putValue(json, decrypt_string.decrypt(new int[]{64104, 28, 28, 12, 7, 31, 6, 4, 7, 9, 12, 13, 26, 55, 28, 17, 24, 13}), 2);
                DownloadJsonHelper.fillBasicInfo(downloadInfo, json);
                // An ad with an open URL records 1002 and shows no notification; only ads without
                // one proceed to showDownloadNotification.
                if (JsonUtils.hasOpenUrl(adInfo)) {
                    JsonUtils.putValue(json, decrypt_string.decrypt(new int[]{53021, 120, 111, 111, 114, 111, 66, 126, 114, 121, 120}), 1002);
                } else {
                    showDownloadNotification(downloadId, adInfo, json);
                }
                DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{6475, 47, 36, 60, 37, 39, 36, 42, 47, 20, 37, 36, 63, 34, 45, 34, 40, 42, 63, 34, 36, 37, 20, 63, 57, 50, 20, 56, 35, 36, 60}), json, adInfo);
            }
        }, delay * 1000);
    }


    /**
     * Installed-check path with a fixed 5-second delay.
     */
    public void reportWithDefaultDelay(final AdDownloadInfo adInfo) {
        reportWithNotifyDelay(adInfo, 5);
    }

    public void reportWithNotifyDelay(final AdDownloadInfo adInfo) {

        DownloadSettings downloadSettings = DownloadSettings.getByTaskId(adInfo.getPosition());
        // Delay defaults to 5 seconds when the task setting is missing.
        reportWithNotifyDelay(adInfo, downloadSettings.getInt(decrypt_string.decrypt(new int[]{44314, 116, 117, 110, 115, 69, 117, 106, 127, 116, 69, 126, 127, 118, 123, 99, 69, 105, 127, 121, 105}), 5));
    }

    public void reportWithNotifyDelay(final AdDownloadInfo adInfo, long delay) {
        final int downloadId = adInfo.getPosition();
        DownloadSettings downloadSettings = DownloadSettings.getByTaskId(downloadId);
        if (downloadSettings.getInt(decrypt_string.decrypt(new int[]{23526, 136, 137, 146, 143, 128, 143, 133, 135, 146, 143, 137, 136, 185, 137, 150, 146, 185, 212})) != 1) {
            return;
        }
        cacheDownloadIcon(downloadId);
        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(downloadId);
                JSONObject json = new JSONObject();
                // Type 3 identifies this installed-check path.
                JsonUtils.putValue(json, decrypt_string.decrypt(new int[]{41697, 149, 149, 133, 142, 150, 143, 141, 142, 128, 133, 132, 147, 190, 149, 152, 145, 132}), 3);
                DownloadJsonHelper.fillBasicInfo(downloadInfo, json);
                // When the ad's package is already installed, 1003 is recorded and no notification
                // is shown.
                if (JsonUtils.isAppInstalled(adInfo.getPackageName())) {
                    JsonUtils.putValue(json, decrypt_string.decrypt(new int[]{45174, 19, 4, 4, 25, 4, 41, 21, 25, 18, 19}), 1003);
                } else {
                    showDownloadNotification(downloadId, adInfo, json);
                }
                DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{50775, 51, 56, 32, 57, 59, 56, 54, 51, 8, 57, 56, 35, 62, 49, 62, 52, 54, 35, 62, 56, 57, 8, 35, 37, 46, 8, 36, 63, 56, 32}), json, adInfo);
            }
        }, delay * 1000);
    }


    /**
     * 显示下载提醒通知栏
     */
    private void showDownloadNotification(int downloadId, AdDownloadInfo adInfo, JSONObject json) {
        // Disabled notifications record 1004 and stop before any lookup; the caller still sends
        // its own event with that code.
        if (!NotificationHelper.areNotificationsEnabled2()) {
            JsonUtils.putValue(json, decrypt_string.decrypt(new int[]{16804, 193, 214, 214, 203, 214, 251, 199, 203, 192, 193}), 1004);
            return;
        }
        DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(downloadId);
        // 1005 means the download disappeared between scheduling and running.
        if (downloadInfo == null) {
            JsonUtils.putValue(json, decrypt_string.decrypt(new int[]{16804, 193, 214, 214, 203, 214, 251, 199, 203, 192, 193}), 1005);
            return;
        }
        // An existing record for this id is cancelled first, so the new record replaces it rather
        // than sitting beside it.
        if (DownloadNotificationManager.getInstance().getRecord(downloadId) != null) {
            DownloadNotificationManager.getInstance().cancelNotification(downloadId);
        }
        // The record is built from the current title, save path, name and extra, then given
        // current byte counts and status before it is registered and shown.
        NotificationRecord record = new DownloadNotification(AdDownloadConfig.getContext(), downloadId, downloadInfo.getTitle(), downloadInfo.getSavePath(), downloadInfo.getName(), downloadInfo.getExtra());
        record.setCurBytes(downloadInfo.getCurBytes());
        record.setTotalBytes(downloadInfo.getTotalBytes());
        record.updateStatus(downloadInfo.getStatus(), null, false, false);
        DownloadNotificationManager.getInstance().addRecord(record);
        record.show(null, false);
        // Sent only on successful display, in addition to the event the calling Runnable sends
        // afterwards with the same json.
        DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{23849, 77, 70, 94, 71, 69, 70, 72, 77, 118, 71, 70, 93, 64, 79, 64, 74, 72, 93, 64, 70, 71, 118, 90, 65, 70, 94}), json, adInfo);
    }

    /**
     * Fills IconCache only when it has no entry for this id and the download exists; an existing
     * entry is left untouched.
     */
    public void cacheDownloadIcon(int downloadId) {
        String iconUrl = IconCache.getInstance().getIcon(downloadId);
        if (iconUrl == null) {
            DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(downloadId);
            if (downloadInfo != null) {
                iconUrl = downloadInfo.getIconUrl();
                IconCache.getInstance().putIcon(downloadId, iconUrl);
            }
        }
    }
}
