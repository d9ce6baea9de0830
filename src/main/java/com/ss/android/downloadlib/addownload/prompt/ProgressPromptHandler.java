/*
 * A dispatch handler that shows a two-button dialog once an allowed, non-silent ad download has
 * passed a configured percentage of its bytes. Before showing the dialog it stores an
 * ActionCallback in a static field, which getActionCallback exposes to the dialog side. Confirm
 * and cancel each clear that field and send one ad event with two extras; cancel also hands
 * control back to listener.onDefaultAction. Showing the dialog marks the ad silent, so later calls
 * for the same object return false at the isSilent check.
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
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressPromptHandler implements DownloadHandler {

    /**
     * Static, so one pending callback is shared by every instance; showing a new prompt replaces
     * one that was never answered.
     */
    private static ActionCallback sActionCallback;


    public static ActionCallback getActionCallback(){
        return sActionCallback;
    }

    @Override
    public boolean handle(AdDownloadInfo downloadInfo, int position, AdClickListener listener) {
        if (downloadInfo == null){
            return false;
        }

        // An ad already prompted, which setSilent(true) below marks, is never prompted again by
        // this handler.
        if (downloadInfo.isSilent()){
            return false;
        }

        if (!isAllowed(downloadInfo)){
            return false;
        }


        DownloadInfo downloadInfoInner;
        if (!TextUtils.isEmpty(downloadInfo.getTaskKey2())) {
            downloadInfoInner = DownloadSdk.getInstance(AdDownloadConfig.getContext()).getDownloadInfoByPackage(downloadInfo.getTaskKey2(), null, true);
        } else {
            downloadInfoInner = DownloadSdk.getInstance(AdDownloadConfig.getContext()).getDownloadInfoById(downloadInfo.getDownloadUrl());
        }

        if (downloadInfoInner == null){
            return false;
        }

        long curProgress = downloadInfoInner.getCurBytes();
        long totalSize = downloadInfoInner.getTotalBytes();

        // Zero or negative byte counts mean there is nothing to measure, and this also keeps the
        // division below from dividing by zero.
        if (curProgress <= 0 || totalSize <= 0){
            return false;
        }

        // The multiplication happens in long arithmetic before the division; for example 30 MB of
        // 50 MB gives 30 * 100 / 50 = 60. DownloadProgressHelper.adjustProgress may then change
        // that value for this download id.
        int percent = (int) ((curProgress * 100) / totalSize);
        percent = DownloadProgressHelper.adjustProgress(downloadInfoInner.getId(), percent);
        // The comparison is strict: with the default threshold of 50, a percent of 60 shows the
        // prompt, while exactly 50 does not and the handler returns false.
        if (percent > computeThreshold(downloadInfo.getPosition())){
            sActionCallback = new ActionCallback() {
                @Override
                public void onConfirm() {
                    // The static field is cleared first, so getActionCallback returns null once
                    // the user has answered.
                    sActionCallback = null;

                    JSONObject extras = new JSONObject();
                    try{
                        extras.putOpt(decrypt_string.decrypt(new int[]{39385, 169, 184, 172, 170, 188, 134, 182, 169, 173, 176, 180, 176, 170, 188, 134, 173, 160, 169, 188}), decrypt_string.decrypt(new int[]{57402, 94, 85, 77, 84, 86, 85, 91, 94, 101, 74, 95, 72, 89, 95, 84, 78}));
                        extras.putOpt(decrypt_string.decrypt(new int[]{24566, 134, 151, 131, 133, 147, 169, 153, 134, 130, 159, 155, 159, 133, 147, 169, 151, 149, 130, 159, 153, 152}), decrypt_string.decrypt(new int[]{15064, 187, 183, 182, 190, 177, 170, 181}));
                    } catch (JSONException e){
                        e.printStackTrace();
                    }

                    // Sends the event with the downloadInfo captured from the enclosing handle
                    // call.
                    DownloadEventSender.getInstance().sendAdEventWithExtras(decrypt_string.decrypt(new int[]{11519, 143, 158, 138, 140, 154, 160, 144, 143, 139, 150, 146, 150, 140, 154}), extras, downloadInfo);
                }

                @Override
                public void onCancel() {
                    sActionCallback = null;

                    JSONObject extras = new JSONObject();
                    try{
                        extras.putOpt(decrypt_string.decrypt(new int[]{32845, 61, 44, 56, 62, 40, 18, 34, 61, 57, 36, 32, 36, 62, 40, 18, 57, 52, 61, 40}), decrypt_string.decrypt(new int[]{27218, 54, 61, 37, 60, 62, 61, 51, 54, 13, 34, 55, 32, 49, 55, 60, 38}));
                        extras.putOpt(decrypt_string.decrypt(new int[]{42060, 60, 45, 57, 63, 41, 19, 35, 60, 56, 37, 33, 37, 63, 41, 19, 45, 47, 56, 37, 35, 34}), decrypt_string.decrypt(new int[]{53775, 108, 110, 97, 108, 106, 99}));
                    } catch (JSONException e){
                        e.printStackTrace();
                    }

                    DownloadEventSender.getInstance().sendAdEventWithExtras(decrypt_string.decrypt(new int[]{57605, 117, 100, 112, 118, 96, 90, 106, 117, 113, 108, 104, 108, 118, 96}), extras, downloadInfo);
                    // Only the cancel path continues with the listener's default action; confirm
                    // just records the event.
                    listener.onDefaultAction(downloadInfo);
                }
            };

            // The percent shown in the message is the adjusted value, not the raw byte ratio; the
            // last two strings are the button labels.
            TTDelegateActivity.startAltDialogWithTwoButtons(downloadInfo, String.format(decrypt_string.decrypt(new int[]{17435, 72169, 68112, 117606, 62, 104, 62, 62, 113431, 71528, 71709, 68112, 117606, 73623, 75275, 113431, 74292, 69693, 80636, 80630, 68112, 117606, 113412}), percent), decrypt_string.decrypt(new int[]{47393, 116678, 116684}), decrypt_string.decrypt(new int[]{8213, 83607, 94281}));

            downloadInfo.setSilent(true);
            // Returning true stops the dispatcher loop, so the dialog's callbacks decide what
            // happens next.
            return true;
        }

        return false;

    }


    private int computeThreshold(int position){
        // A per-task integer read as a percentage, 50 when unset.
        int percent = DownloadSettings.getByTaskId(position).getInt(decrypt_string.decrypt(new int[]{4022, 198, 215, 195, 197, 211, 233, 217, 198, 194, 223, 219, 223, 197, 211, 233, 210, 217, 193, 216, 218, 217, 215, 210, 233, 198, 211, 196, 213, 211, 216, 194}), 50);

        return percent;
    }

    private boolean isAllowed(AdBase adInfo){
        // Both this ad-downloader setting must equal 1 (default 0) and the ad must report
        // isEnableNewActivity, or the handler declines.
        int enable = DownloadSettingsHelper.getAdDownloaderSettings(adInfo).getInt(decrypt_string.decrypt(new int[]{15246, 254, 239, 251, 253, 235, 209, 225, 254, 250, 231, 227, 231, 253, 235, 209, 234, 225, 249, 224, 226, 225, 239, 234, 209, 254, 235, 252, 237, 235, 224, 250, 209, 253, 249, 231, 250, 237, 230}), 0);

        return enable == 1 && adInfo.isEnableNewActivity();
    }
}
