/*
 * Shows a three-button prompt with an ad download's progress and reports the user's choice as
 * progress events. handle requires an ad whose tip setting is 1 and a download record with a
 * positive total. It computes the percentage and megabytes done, and picks a message that adds the
 * remaining size once progress passes a threshold. Before opening the dialog it stores a static
 * action callback and, when a cancel callback is given, a static wrapper around it. Every callback
 * path clears the stored action callback and sends an event through sendProgressEvent with the
 * progress figures captured at handle time.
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
import com.ss.android.downloadlib.addownload.install.CancelCallback;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressTipHandler implements ChainHandler{
    /**
     * Static fields shared across instances: the action callback is replaced on each successful
     * handle and nulled by any callback, while the canceller is replaced only when handle receives
     * a non-null cancel callback.
     */
    private static ActionCallback listener;
    private static CancelCallback canceller;
    @Override
    public boolean handle(final AdDownloadInfo adInfo, int status, final AdClickListener clickListener, CancelCallback cancelCallback) {
        if (adInfo == null) {
            return false;
        }

        if (!isTipAllowed(adInfo)) {
            return false;
        }

        DownloadInfo info;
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

        long curBytes = info.getCurBytes();
        long totalBytes = info.getTotalBytes();
        // A current count of zero is accepted, but a non-positive total returns false, which also
        // keeps the percentage division below from dividing by zero.
        if (curBytes < 0 || totalBytes <= 0) {
            return false;
        }

        // The percentage is computed in long arithmetic before the cast, then adjusted by the
        // helper: 30 MB done of 60 MB gives 50.
        final int progress = DownloadProgressHelper.adjustProgress(info.getId(), (int) (curBytes * 100 / totalBytes));
        // Whole megabytes, truncated: 31457280 bytes gives 30, and anything under 1 MB gives 0.
        final int curMb = (int) (curBytes / (1024 * 1024));
        boolean needRemain = false;
        // The remaining size is added only strictly above the threshold; with the default 50,
        // progress 50 shows the short message and 51 the long one.
        if (progress > getThreshold(adInfo.getPosition())) {
            needRemain = true;
        }

        listener = new ActionCallback() {
            @Override
            public void onAction() {
                ProgressTipHandler.listener = null;
                String tag = decrypt_string.decrypt(new int[]{18737, 85, 94, 70, 95, 93, 94, 80, 85, 110, 65, 84, 67, 82, 84, 95, 69, 110, 82, 80, 95, 82, 84, 93});
                String label = decrypt_string.decrypt(new int[]{1003, 136, 132, 133, 141, 130, 153, 134});
                sendProgressEvent(progress, curMb, curMb, adInfo, tag, label);
            }

            @Override
            public void onCancel() {
                ProgressTipHandler.listener = null;
                String tag = decrypt_string.decrypt(new int[]{29789, 57, 50, 42, 51, 49, 50, 60, 57, 2, 45, 56, 47, 62, 56, 51, 41, 2, 62, 60, 51, 62, 56, 49});
                String label = decrypt_string.decrypt(new int[]{3100, 127, 125, 114, 127, 121, 112});
                sendProgressEvent(progress, curMb, curMb, adInfo, tag, label);
                // Cancel still lets the click proceed through the original listener after the
                // event is sent.
                clickListener.proceed(adInfo);
            }
        };
        // The displayed downloaded amount uses the helper's adjusted bytes, while the remaining
        // size below is computed from the unadjusted count.
        String str = JsonUtils.formatBytes(DownloadProgressHelper.adjustBytes(info.getId(), curBytes, totalBytes));
        String raw;
        if (needRemain) {
            long remainBytes = totalBytes - curBytes;
            String remainStr = JsonUtils.formatBytes(remainBytes);

            String remainFormat = decrypt_string.decrypt(new int[]{20272, 115925, 65995, 73105, 70338, 65851, 114765, 21, 67, 110652, 66037, 120880, 21, 67, 72771, 72927, 65851, 114765, 70844, 77088, 110652, 76063, 72470, 78295, 78301, 110639});
            raw = String.format(remainFormat, str, remainStr);
        } else {
            String progressFormat = decrypt_string.decrypt(new int[]{65337, 95452, 111042, 109976, 107211, 110898, 94276, 28, 74, 65589, 109642, 107327, 110898, 94276, 107701, 105769, 65589, 104726, 109343, 98782, 98772, 110898, 94276, 65574});
            raw = String.format(progressFormat, str);
        }

        if (cancelCallback != null) {
            final CancelCallback copyCallback = cancelCallback;
            setCanceller(new CancelCallback() {
                @Override
                public void delete() {
                    // Deleting through the dialog clears the action callback too, then sends its
                    // event before handing off to the caller's cancel callback.
                    ProgressTipHandler.listener = null;
                    String tag = decrypt_string.decrypt(new int[]{53368, 28, 23, 15, 22, 20, 23, 25, 28, 39, 8, 29, 10, 27, 29, 22, 12, 39, 27, 25, 22, 27, 29, 20});
                    String label = decrypt_string.decrypt(new int[]{41369, 253, 252, 245, 252, 237, 252});
                    sendProgressEvent(progress, curMb, curMb, adInfo, tag, label);
                    copyCallback.delete();
                }
            });
        }

        String firstButtonText = decrypt_string.decrypt(new int[]{23128, 74943, 74933});
        String secondButtonText = decrypt_string.decrypt(new int[]{49464, 108474, 102756});
        String thirdButtonText = decrypt_string.decrypt(new int[]{46613, 123957, 73841});
        TTDelegateActivity.startAltDialogWithThreeButtons(adInfo, raw, firstButtonText, secondButtonText, thirdButtonText);

        // No hidden flag is set here, so the prompt can be shown again on a later call with the
        // same ad.
        return true;
    }

    private int getThreshold(int id) {
        String settingKey = decrypt_string.decrypt(new int[]{2556, 159, 157, 146, 159, 153, 144, 163, 140, 157, 137, 143, 153, 163, 147, 140, 136, 149, 145, 149, 143, 153, 163, 152, 147, 139, 146, 144, 147, 157, 152, 163, 140, 153, 142, 159, 153, 146, 136, 163, 138, 157, 144, 137, 153});
        // The threshold is a percentage read per position, defaulting to 50.
        return DownloadSettings.getByTaskId(id).getInt(settingKey, 50);
    }

    public static ActionCallback getListener() {
        return listener;
    }

    public static CancelCallback getCanceller() {
        return canceller;
    }

    public static void setCanceller(CancelCallback canceller) {
        ProgressTipHandler.canceller = canceller;
    }

    private boolean isTipAllowed(AdBase info) {
        String settingKey = decrypt_string.decrypt(new int[]{58438, 37, 39, 40, 37, 35, 42, 25, 54, 39, 51, 53, 35, 25, 41, 54, 50, 47, 43, 47, 53, 35, 25, 34, 41, 49, 40, 42, 41, 39, 34, 25, 54, 35, 52, 37, 35, 40, 50, 25, 52, 35, 50, 39, 47, 40, 25, 53, 49, 47, 50, 37, 46});
        // Needs the ad's downloader setting to equal 1 and the info to be an ad; the default 0
        // keeps the tip off.
        return DownloadSettingsHelper.getAdDownloaderSettings(info).getInt(settingKey, 0) == 1 && info.isAd();
    }

    /**
     * Builds one JSON extra with the tag, label, progress and both megabyte values, then sends it
     * under a single event name; every caller passes the same megabyte figure for both. A JSON
     * failure is only printed, so the event is still sent with whatever entries were added.
     */
    private void sendProgressEvent(final int progress, final int curMb, final int curMbCopy, AdDownloadInfo adInfo, String tag, String label) {
        JSONObject extJson = new JSONObject();
        try {
            String tagKey = decrypt_string.decrypt(new int[]{55948, 252, 237, 249, 255, 233, 211, 227, 252, 248, 229, 225, 229, 255, 233, 211, 248, 245, 252, 233});
            extJson.putOpt(tagKey, tag);
            String labelKey = decrypt_string.decrypt(new int[]{20379, 235, 250, 238, 232, 254, 196, 244, 235, 239, 242, 246, 242, 232, 254, 196, 250, 248, 239, 242, 244, 245});
            extJson.putOpt(labelKey, label);
            String progressKey = decrypt_string.decrypt(new int[]{13148, 56, 51, 43, 50, 48, 51, 61, 56, 3, 44, 57, 46, 63, 57, 50, 40});
            extJson.putOpt(progressKey, progress);
            String curMbKey = decrypt_string.decrypt(new int[]{28932, 96, 107, 115, 106, 104, 107, 101, 96, 91, 103, 113, 118, 118, 97, 106, 112, 91, 102, 125, 112, 97, 119});
            extJson.putOpt(curMbKey, curMb);
            String curMbCopyKey = decrypt_string.decrypt(new int[]{35193, 29, 22, 14, 23, 21, 22, 24, 29, 38, 13, 22, 13, 24, 21, 38, 27, 0, 13, 28, 10});
            extJson.putOpt(curMbCopyKey, curMbCopy);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String eventTag = decrypt_string.decrypt(new int[]{40835, 243, 226, 246, 240, 230, 220, 224, 226, 237, 224, 230, 239, 220, 236, 243, 247, 234, 238, 234, 240, 230});
        DownloadEventSender.getInstance().sendAdEventWithExtras(eventTag, extJson, adInfo);
    }
}
