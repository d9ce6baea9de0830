/*
 * A chain handler that, for allowed ads whose total download size is within a configured megabyte
 * limit, shows a three-button dialog stating the bytes still left to download. Static
 * ActionCallback and CancelCallback fields let the dialog side route the user's choice through the
 * getters. Confirm, cancel and delete each report through sendEvent with their own tag and label.
 * Cancel also runs the listener's default action, and delete forwards to the CancelCallback passed
 * in. Once the dialog is shown, handle returns true, ending HandlerChain's loop before the user
 * has chosen.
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

public class SizeLimitHandler implements ChainHandler {
    /**
     * Static and shared; each prompt replaces it, and both button callbacks and the delete
     * callback set it back to null.
     */
    private static ActionCallback sActionCallback;

    /**
     * Replaced only when handle receives a non-null cancel; otherwise the value left by an earlier
     * prompt remains.
     */
    private static CancelCallback sCancelCallback;

    public static ActionCallback getActionCallback(){
        return sActionCallback;
    }

    public static CancelCallback getCancelCallback(){
        return sCancelCallback;
    }

    public static void setCancelCallback(CancelCallback cancelCallback){
        sCancelCallback = cancelCallback;
    }

    @Override
    public boolean handle(AdDownloadInfo downloadInfo, int position, AdClickListener listener, CancelCallback cancel) {
        if (downloadInfo == null) {
            return false;
        }

        if (!isAllowed(downloadInfo)) {
            return false;
        }

        DownloadInfo downloadInfoInner;
        if (!TextUtils.isEmpty(downloadInfo.getTaskKey2())) {
            downloadInfoInner = DownloadSdk.getInstance(AdDownloadConfig.getContext()).getDownloadInfoByPackage(downloadInfo.getTaskKey2(),
                    null, true);
        } else {
            downloadInfoInner = DownloadSdk.getInstance(AdDownloadConfig.getContext()).getDownloadInfoById(downloadInfo.getDownloadUrl());
        }

        if (downloadInfoInner == null) {
            return false;
        }

        // DownloadProgressHelper.adjustBytes may return a different value than the raw current
        // bytes, and that adjusted count is used for both the size message and the events.
        long curProgress = DownloadProgressHelper.adjustBytes(downloadInfoInner.getId(), downloadInfoInner.getCurBytes(), downloadInfoInner.getTotalBytes());
        long totalSize = downloadInfoInner.getTotalBytes();

        // Unlike ProgressPromptHandler, a current count of 0 is accepted here. For example, with
        // the default limit of 104857600 bytes, a 150 MB download returns false and the chain
        // moves on.
        if (curProgress < 0 || totalSize <= 0 || totalSize > computeLimitBytes(downloadInfo.getPosition())) {
            return false;
        }

        // This is the adjusted downloaded amount in whole megabytes, truncated; for example
        // 5767168 bytes gives 5. The same value is sent as both the actions and limitMb extras.
        int limitMb = (int) (curProgress / (1024 * 1024));

        sActionCallback = new ActionCallback() {
            @Override
            public void onConfirm() {
                sActionCallback = null;

                sendEvent(limitMb, limitMb, downloadInfo, decrypt_string.decrypt(new int[]{8100, 197, 212, 207, 251, 215, 205, 222, 193, 251, 199, 197, 202, 199, 193, 200}), decrypt_string.decrypt(new int[]{9960, 139, 135, 134, 142, 129, 154, 133}));
            }

            @Override
            public void onCancel() {
                sActionCallback = null;

                sendEvent(limitMb, limitMb, downloadInfo, decrypt_string.decrypt(new int[]{25155, 34, 51, 40, 28, 48, 42, 57, 38, 28, 32, 34, 45, 32, 38, 47}), decrypt_string.decrypt(new int[]{42575, 44, 46, 33, 44, 42, 35}));
                // Only cancel hands the click back to the listener; confirm just records its
                // event.
                listener.onDefaultAction(downloadInfo);
            }
        };

        // The message shows the remaining bytes, total minus adjusted current, formatted by
        // JsonUtils.formatBytes.
        String content = String.format(decrypt_string.decrypt(new int[]{9968, 109845, 92411, 108941, 92171, 95313, 92213, 111088, 213, 131, 121340, 95619, 97014, 92411, 108941, 97660, 83168, 121340, 82143, 94934, 88087, 88093, 92411, 108941, 121327}), JsonUtils.formatBytes(totalSize - curProgress));
        if (cancel != null) {
            setCancelCallback(new CancelCallback() {
                @Override
                public void delete() {
                    // Clearing the action callback here too means the dialog finds no pending
                    // action after a delete.
                    sActionCallback = null;
                    sendEvent(limitMb, limitMb, downloadInfo, decrypt_string.decrypt(new int[]{36091, 154, 139, 144, 164, 136, 146, 129, 158, 164, 152, 154, 149, 152, 158, 151}), decrypt_string.decrypt(new int[]{42434, 166, 167, 174, 167, 182, 167}));
                    // Forwards to the caller's cancel, which the anonymous class captures because
                    // it is effectively final.
                    cancel.delete();
                }
            });
        }

        // The three trailing strings are the button labels.
        TTDelegateActivity.startDialogWithThreeButtons(downloadInfo, content, decrypt_string.decrypt(new int[]{22424, 76159, 76149}), decrypt_string.decrypt(new int[]{495, 92013, 86451}), decrypt_string.decrypt(new int[]{46329, 124633, 74397}));

        return true;
    }


    /**
     * The setting is in MB, default 100, converted in long arithmetic.
     */
    private long computeLimitBytes(int position){
        int limitMb = DownloadSettings.getByTaskId(position).getInt(decrypt_string.decrypt(new int[]{4381, 126, 124, 115, 126, 120, 113, 66, 109, 124, 104, 110, 120, 66, 114, 109, 105, 116, 112, 116, 110, 120, 66, 124, 109, 118, 66, 110, 116, 103, 120}), 100);

        // For example, the default 100 gives 100 * 1024 * 1024 = 104857600 bytes. The 1024L makes
        // the product a long, so a setting of 2048 or more does not wrap past the int range.
        return limitMb * 1024L * 1024;
    }

    private boolean isAllowed(AdBase adInfo){
        // Both this ad-downloader setting must equal 1 (default 0) and the ad must report
        // isEnableNewActivity, or the handler declines.
        int enable = DownloadSettingsHelper.getAdDownloaderSettings(adInfo).getInt(decrypt_string.decrypt(new int[]{55060, 119, 117, 122, 119, 113, 120, 75, 100, 117, 97, 103, 113, 75, 123, 100, 96, 125, 121, 125, 103, 113, 75, 117, 100, 127, 75, 102, 113, 96, 117, 125, 122, 75, 103, 99, 125, 96, 119, 124}), 0);

        return enable == 1 && adInfo.isEnableNewActivity();
    }

    private void sendEvent(int actions, int limitMb, AdDownloadInfo downloadInfo, String tag, String label){
        // Builds the tag, label, actions and limitMb extras. A JSONException is printed, and the
        // event is still sent with whatever extras were added.
        JSONObject extras = new JSONObject();
        try{
            extras.putOpt(decrypt_string.decrypt(new int[]{32999, 151, 134, 146, 148, 130, 184, 136, 151, 147, 142, 138, 142, 148, 130, 184, 147, 158, 151, 130}), tag);
            extras.putOpt(decrypt_string.decrypt(new int[]{50457, 105, 120, 108, 106, 124, 70, 118, 105, 109, 112, 116, 112, 106, 124, 70, 120, 122, 109, 112, 118, 119}), label);
            extras.putOpt(decrypt_string.decrypt(new int[]{6884, 128, 139, 147, 138, 136, 139, 133, 128, 187, 135, 145, 150, 150, 129, 138, 144, 187, 134, 157, 144, 129, 151}), actions);
            extras.putOpt(decrypt_string.decrypt(new int[]{40954, 158, 149, 141, 148, 150, 149, 155, 158, 165, 142, 149, 142, 155, 150, 165, 152, 131, 142, 159, 137}), limitMb);
        } catch (JSONException e){
            e.printStackTrace();
        }

        DownloadEventSender.getInstance().sendAdEventWithExtras(decrypt_string.decrypt(new int[]{20791, 71, 86, 66, 68, 82, 104, 84, 86, 89, 84, 82, 91, 104, 88, 71, 67, 94, 90, 94, 68, 82}), extras, downloadInfo);


    }
}
