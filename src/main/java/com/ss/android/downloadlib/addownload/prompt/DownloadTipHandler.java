/*
 * Shows a two-button prompt telling the user how much of a small ad download is left, and reports
 * which button was chosen. handle passes only for a visible ad whose tip setting is 1; it then
 * finds the download record and requires a known size no larger than the configured cap. It stores
 * a static callback pair, opens the dialog with the formatted remaining size and marks the ad
 * hidden, so later calls stop at the hidden check. The stored callback sends an event on either
 * choice, and on cancel also lets the click continue through the listener.
 */
package com.ss.android.downloadlib.addownload.prompt;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadProgressHelper;
import com.ss.android.downloadlib.addownload.install.ActionCallback;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadTipHandler implements DownloadHandler{
    /**
     * Static and shared by all instances: each successful handle replaces it, and either callback
     * sets it back to null when it runs.
     */
    private static ActionCallback listener;

    @Override
    public boolean handle(final AdDownloadInfo adInfo, int status, final AdClickListener clickListener) {
        if (adInfo == null) {
            return false;
        }
        if (adInfo.isHidden()) {
            return false;
        }

        if (!isTipAllowed(adInfo)) {
            return false;
        }

        DownloadInfo info;
        // A non-empty second task key is looked up as a package name; otherwise the record is
        // found with the download URL.
        if (!TextUtils.isEmpty(adInfo.getTaskKey2())) {
            info = DownloadSdk.getInstance(AdDownloadConfig.getContext())
                    .getDownloadInfoByPackage(adInfo.getTaskKey2(), null,
                            true);
        } else {
            info = DownloadSdk.getInstance(AdDownloadConfig
                    .getContext()).getDownloadInfoById(adInfo.getDownloadUrl());
        }

        if (info == null) {
            return false;
        }

        // The current byte count goes through the progress helper's adjustment first, so both the
        // size check and the remaining amount are based on the adjusted value.
        long curBytes = DownloadProgressHelper.adjustBytes(info.getId(), info.getCurBytes(), info.getTotalBytes());
        long totalBytes = info.getTotalBytes();

        long remainBytes = 0;
        // Requires progress already made and a known total within the cap. With the default 100 MB
        // cap, a 50 MB file with 20 MB done leaves 30 MB, while a 150 MB file or zero downloaded
        // bytes returns false.
        if (curBytes > 0 && totalBytes > 0 && totalBytes <= getMaxSizeBytes(adInfo.getPosition())) {
            remainBytes = totalBytes - curBytes;
        } else {
            return false;
        }

        listener = new ActionCallback() {
            @Override
            public void onAction() {
                DownloadTipHandler.listener = null;
                JSONObject extJson = new JSONObject();
                try {
                    String firstKey = decrypt_string.decrypt(new int[]{7382, 166, 183, 163, 165, 179, 137, 185, 166, 162, 191, 187, 191, 165, 179, 137, 162, 175, 166, 179});
                    String firstValue = decrypt_string.decrypt(new int[]{43887, 14, 31, 4, 48, 28, 6, 21, 10});
                    extJson.putOpt(firstKey, firstValue);
                    String secondKey = decrypt_string.decrypt(new int[]{21964, 188, 173, 185, 191, 169, 147, 163, 188, 184, 165, 161, 165, 191, 169, 147, 173, 175, 184, 165, 163, 162});
                    String secondValue = decrypt_string.decrypt(new int[]{59914, 105, 101, 100, 108, 99, 120, 103});
                    extJson.putOpt(secondKey, secondValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String eventTag = decrypt_string.decrypt(new int[]{39675, 139, 154, 142,  136, 158, 164, 148, 139, 143, 146, 150, 146, 136, 158});
                DownloadEventSender.getInstance().sendAdEventWithExtras(eventTag, extJson, adInfo);
            }

            @Override
            public void onCancel() {
                DownloadTipHandler.listener = null;
                JSONObject extJson = new JSONObject();
                try {
                    String firstKey = decrypt_string.decrypt(new int[]{44868, 52, 37, 49, 55, 33, 27, 43, 52, 48, 45, 41, 45, 55, 33, 27, 48, 61, 52, 33});
                    String firstValue = decrypt_string.decrypt(new int[]{1831, 70, 87, 76, 120, 84, 78, 93, 66});
                    extJson.putOpt(firstKey, firstValue);
                    String secondKey = decrypt_string.decrypt(new int[]{29987, 83, 66, 86, 80, 70, 124, 76, 83, 87, 74, 78, 74, 80, 70, 124, 66, 64, 87, 74, 76, 77});
                    String secondValue = decrypt_string.decrypt(new int[]{8893, 222, 220, 211, 222, 216, 209});
                    extJson.putOpt(secondKey, secondValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String eventTag = decrypt_string.decrypt(new int[]{47765, 229, 244, 224, 230, 240, 202, 250, 229, 225, 252, 248, 252, 230, 240});
                DownloadEventSender.getInstance().sendAdEventWithExtras(eventTag, extJson, adInfo);
                // Cancelling the tip does not stop the click: the original listener still proceeds
                // with the ad.
                clickListener.proceed(adInfo);
            }
        };

        String tipFormat = decrypt_string.decrypt(new int[]{38703, 72906, 121124, 71762, 121300, 116110, 121322, 65583, 10, 92, 92195, 115804, 117545, 121124, 71762, 117923, 128319, 92195, 127232, 115465, 125384, 125378, 121124, 71762, 92208});
        String raw = String.format(tipFormat, JsonUtils.formatBytes(remainBytes));
        String firstButtonText = decrypt_string.decrypt(new int[]{2924, 95627, 95617});
        String secondButtonText = decrypt_string.decrypt(new int[]{56021, 113751, 101001});
        TTDelegateActivity.startDialogWithTwoButtons(adInfo, raw, firstButtonText, secondButtonText);
        // Marking the ad hidden makes the next handle call for it return false at the hidden
        // check, so the tip is not shown again while the flag stays set.
        adInfo.setHidden(true);
        return true;
    }

    private long getMaxSizeBytes(int id) {
        String settingKey = decrypt_string.decrypt(new int[]{35160, 40, 57, 45, 43, 61, 7, 55, 40, 44, 49, 53, 49, 43, 61, 7, 57, 40, 51, 7, 43, 49, 34, 61});
        int max = DownloadSettings.getByTaskId(id).getInt(settingKey, 100);
        // Converts the megabyte setting to bytes in long arithmetic. The default 100 gives
        // 104857600.
        return max * 1024L * 1024;
    }

    /**
     * Static accessor to the most recent callback pair; it is null before any successful handle
     * and after a callback has run.
     */
    public static ActionCallback getListener() {
        return listener;
    }

    private boolean isTipAllowed(AdBase info) {
        String settingKey = decrypt_string.decrypt(new int[]{22896, 0, 17, 5, 3, 21, 47, 31, 0, 4, 25, 29, 25, 3, 21, 47, 17, 0, 27, 47, 3, 25, 10, 21, 47, 3, 7, 25, 4, 19, 24});
        // The ad's downloader setting must be 1 and the info must be an ad; the setting defaults
        // to 0, so tips are off unless configured.
        return DownloadSettingsHelper.getAdDownloaderSettings(info).getInt(settingKey, 0) == 1 && info.isAd();
    }
}
