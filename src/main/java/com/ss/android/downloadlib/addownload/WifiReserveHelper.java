/*
 * Decides whether to offer a paused download a prompt to continue on Wi-Fi, and records that
 * decision as an ad event. If the checks pass, reserveWifiPause stores an ActionCallback, and in
 * dialog mode possibly a CancelCallback, in static slots exposed through the getters. It then
 * opens a dialog through TTDelegateActivity. Each ActionCallback branch empties its slot before
 * doing its work.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.install.ActionCallback;
import com.ss.android.downloadlib.addownload.install.CancelCallback;
import com.ss.android.downloadlib.addownload.prompt.AdClickListener;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.DownloadSettingsHelper;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

public class WifiReserveHelper {

    /**
     * Single static slots: each successful reserveWifiPause replaces the previous callback, so
     * only the latest prompt's callbacks can be reached.
     */
    private static com.ss.android.downloadlib.addownload.install.CancelCallback deleteCallback;
    private static com.ss.android.downloadlib.addownload.install.ActionCallback wifiCallback;

    public static ActionCallback getWifiCallback() {
        return wifiCallback;
    }

    public static void setWifiCallback(ActionCallback wifiCallback) {
        WifiReserveHelper.wifiCallback = wifiCallback;
    }

    public static CancelCallback getDeleteCallback() {
        return deleteCallback;
    }

    public static void setDeleteCallback(CancelCallback deleteCallback) {
        WifiReserveHelper.deleteCallback = deleteCallback;
    }

    /**
     * Returns true only when a dialog was started. A null adInfo or info is reported as an error
     * and gives false before any event is sent.
     */
    public static boolean reserveWifiPause(final AdDownloadInfo adInfo, DownloadInfo info, int status, final AdClickListener clickListener, final boolean enableDownloadDialog, CancelCallback listener) {
        if (adInfo == null) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{58843, 175, 169, 162, 137, 190, 173, 190, 169, 168, 190, 140, 178, 189, 178, 251, 181, 186, 175, 178, 173, 190, 150, 180, 191, 190, 183, 251, 181, 174, 183, 183}));
            return false;
        }
        if (info == null) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{13674, 30, 24, 19, 56, 15, 28, 15, 24, 25, 15, 61, 3, 12, 3, 74, 3, 4, 12, 5, 74, 4, 31, 6, 6}));
            return false;
        }
        final int id = info.getId();
        boolean canShow = false;
        // Dialog mode asks whether auto-open is allowed for the ad. The other mode only asks
        // whether a valid setting exists.
        if (enableDownloadDialog) {
            canShow = DownloadSettingsHelper.isAdAutoOpenAllowed((AdBase) adInfo);
        } else {
            canShow = DownloadSettingsHelper.hasValidSetting((AdBase) adInfo);
        }
        // The decision is sent as 1 or 0. A putOpt failure is only printed, and the event is still
        // sent.
        JSONObject extra = new JSONObject();
        try {
            extra.putOpt(decrypt_string.decrypt(new int[]{30243, 80, 84, 74, 87, 64, 75, 124, 80, 87, 66, 87, 86, 80}), canShow ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The event is sent before the gates below, so it is recorded even when a later check
        // rejects the prompt.
        if (enableDownloadDialog) {
            DownloadEventSender.getInstance().sendAdEventWithExtras(decrypt_string.decrypt(new int[]{25496, 251, 249, 246, 251, 253, 244, 199, 232, 249, 237, 235, 253, 199, 234, 253, 235, 253, 234, 238, 253, 199, 239, 241, 254, 241, 199, 235, 239, 241, 236, 251, 240, 199, 235, 236, 249, 236, 237, 235}), extra, adInfo);
        } else {
            DownloadEventSender.getInstance().sendAdEventWithExtras(decrypt_string.decrypt(new int[]{13003, 187, 170, 190, 184, 174, 148, 185, 174, 184, 174, 185, 189, 174, 148, 188, 162, 173, 162, 148, 184, 188, 162, 191, 168, 163, 148, 184, 191, 170, 191, 190, 184}), extra, adInfo);
        }
        if (!canShow) {
            return false;
        }

        // Statuses outside isValidStatus, a true result from isDownloadAvailable, or, outside
        // dialog mode, an existing Wi-Fi reservation all give false without storing a callback.
        if (!isValidStatus(status)) {
            return false;
        }
        if (DownloadUtils.isDownloadAvailable(AdDownloadConfig.getContext())) {
            return false;
        }
        if (!enableDownloadDialog && info.hasPauseReservedOnWifi()) {
            return false;
        }
        // The callbacks keep only the id and fetch the DownloadInfo again when they run, so they
        // act on its state at that moment. A missing task skips the Wi-Fi change, but the event
        // still follows in onCancel.
        setWifiCallback(new ActionCallback() {

            @Override
            public void onContinue() {
                setWifiCallback(null);
                DownloadInfo info = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(id);
                if (info != null) {
                    info.startPauseReserveOnWifi();
                    // After the Wi-Fi reservation starts, the task goes to the retry manager as
                    // failed. The continue event is only sent when the task still exists.
                    DownloadRetryManager.getInstance().onTaskFailed(info);
                    if (enableDownloadDialog) {
                        DownloadEventSender.getInstance().sendAdEvent(decrypt_string.decrypt(new int[]{31220, 151, 149, 154, 151, 145, 152, 171, 132, 149, 129, 135, 145, 171, 134, 145, 135, 145, 134, 130, 145, 171, 131, 157, 146, 157, 171, 151, 155, 154, 146, 157, 134, 153}), adInfo);
                    } else {
                        DownloadEventSender.getInstance().sendEvent(decrypt_string.decrypt(new int[]{61894, 182, 167, 179, 181, 163, 153, 180, 163, 181, 163, 180, 176, 163, 153, 177, 175, 160, 175, 153, 165, 169, 168, 160, 175, 180, 171}), adInfo);
                    }
                }
                ActionCallback.clearCallback(adInfo);
            }

            @Override
            public void onCancel() {
                setWifiCallback(null);
                DownloadInfo info = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(id);
                if (info != null) {
                    info.stopPauseReserveOnWifi();
                }
                if (enableDownloadDialog) {
                    DownloadEventSender.getInstance().sendAdEvent(decrypt_string.decrypt(new int[]{32855, 52, 54, 57, 52, 50, 59, 8, 39, 54, 34, 36, 50, 8, 37, 50, 36, 50, 37, 33, 50, 8, 32, 62, 49, 62, 8, 52, 54, 57, 52, 50, 59}), adInfo);
                } else {
                    DownloadEventSender.getInstance().sendEvent(decrypt_string.decrypt(new int[]{46933, 37, 52, 32, 38, 48, 10, 39, 48, 38, 48, 39, 35, 48, 10, 34, 60, 51, 60, 10, 54, 52, 59, 54, 48, 57}), adInfo);
                }
                ActionCallback.clearCallback(adInfo);
            }
        });
        // The delete slot is set only in dialog mode with a non-null listener; otherwise any
        // earlier CancelCallback stays in place. Its delete sends the event first and then
        // forwards to the listener.
        if (enableDownloadDialog && listener != null){
            setDeleteCallback(new CancelCallback() {
                @Override
                public void delete() {
                    DownloadEventSender.getInstance().sendAdEvent(decrypt_string.decrypt(new int[]{34952, 235, 233, 230, 235, 237, 228, 215, 248, 233, 253, 251, 237, 215, 250, 237, 251, 237, 250, 254, 237, 215, 255, 225, 238, 225, 215, 236, 237, 228, 237, 252, 237}), adInfo);
                    listener.delete();
                }
            });
        }
        if (enableDownloadDialog) {
            TTDelegateActivity.startPromptDialog(adInfo, decrypt_string.decrypt(new int[]{34337, 119809, 69701}));
        } else {
            TTDelegateActivity.startDefaultDialog(adInfo);
        }
        return true;
    }

    /**
     * Accepts 1 to 5, 7 and 8. For example, 6, 0 and any negative value return false, so
     * reserveWifiPause stops there.
     */
    public static boolean isValidStatus(int status) {
        switch (status) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }
}
