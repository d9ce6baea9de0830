/*
 * Builds analytics events for ad downloads and hands them to the configured event logger. Each
 * public entry point finds the ad's state and assembles a tag, a label and an extra JSONObject.
 * The state is a DownloadInfoHolder looked up by ad id, or an AdDownloadInfo looked up from a
 * DownloadInfo. Almost all paths end in sendLabelAndExtraEvent or call dispatchEvent directly.
 * dispatchEvent rejects missing or invalid targets, merges the common fields from buildCommonExtra
 * with the caller's extra, and builds a DownloadEventModel. sendConfig then sends it immediately
 * or normally. The singleton keeps no state of its own, but the download and failure paths update
 * an AdDownloadInfo and save it through AdDownloadCache.
 */
package com.ss.android.downloadlib.database;

import android.os.Build;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdBase;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.AdDownloadJsonFiller;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.DownloadJsonHelper;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.appdownloader.install.RomUtils;
import com.ss.android.socialbase.appdownloader.notification.NotificationHelper;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless sender. Every method reads or updates state owned by AdDownloadManager,
 * AdDownloadCache or the passed objects, so the one shared instance needs no locking of its own.
 */
public class DownloadEventSender {

    /**
     * Private so that SingletonHolder is the only place an instance is created.
     */
    private DownloadEventSender() {

    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so the
     * instance is created once and lazily without explicit synchronization.
     */
    private static class SingletonHolder {
        private static DownloadEventSender instance = new DownloadEventSender();
    }

    public static DownloadEventSender getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Reports a click on an ad. An invalid holder is reported to ExceptionReporter and nothing is
     * sent. If the config disables click events, the method returns silently. Otherwise it picks a
     * tag and label from the event config and sends the event with extValue 0 and source 0, which
     * dispatchEvent turns into the target's extra value and source 2.
     */
    public void sendClickEvent(long adId, int clickPart) {
        DownloadInfoHolder holder = AdDownloadManager.getInstance().getHolder(adId);
        if (holder.isInvalid()) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{41432, 171, 189, 182, 188, 155, 180, 177, 187, 179, 157, 174, 189, 182, 172, 248, 149, 183, 188, 189, 180, 154, 183, 160, 248, 182, 183, 172, 142, 185, 180, 177, 188}));
            return;
        }

        if (!holder.eventConfig.isEnableClickEvent()) {
            return;
        }

        String eventTag;
        // clickPart 1 selects the item tag. Any other value, for example 2 or 0, selects the
        // button tag.
        if (clickPart == 1) {
            eventTag = holder.eventConfig.getClickItemTag();
        } else {
            eventTag = holder.eventConfig.getClickButtonTag();
        }
        String label = holder.eventConfig.getClickLabel();
        String refer = decrypt_string.decrypt(new int[]{49522, 17, 30, 27, 17, 25});
        // Uses the configured click label when it is non-empty, otherwise the fixed refer string.
        // Example: an empty config label gives label == refer, which later triggers the experiment
        // record.
        label = JsonUtils.firstNonEmpty(new String[]{label, refer});
        JSONObject extraJson = new JSONObject();
        try {
            // Each putOpt can throw JSONException. The catch only prints it, so a failure leaves
            // the later keys unset but the event is still sent.
            extraJson.putOpt(decrypt_string.decrypt(new int[]{37249, 229, 238, 246, 239, 237, 238, 224, 229, 222, 226, 237, 232, 226, 234, 222, 245, 248, 241, 228}), clickPart);
            // Boolean states are encoded as 1 for true and 2 for false, here and in the other
            // events of this class.
            extraJson.putOpt(decrypt_string.decrypt(new int[]{28159, 143, 154, 141, 146, 150, 140, 140, 150, 144, 145, 160, 145, 144, 139, 150, 153, 150, 156, 158, 139, 150, 144, 145}),
                    NotificationHelper.areNotificationsEnabled2() ? 1 : 2);
            extraJson.putOpt(decrypt_string.decrypt(new int[]{61263, 33, 42, 59, 56, 32, 61, 36, 16, 46, 57, 46, 38, 35, 46, 45, 35, 42}), DownloadUtils.isNetworkAvailable(AdDownloadConfig.getContext()) ? 1 : 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sendLabelAndExtraEvent(eventTag, label, extraJson, holder);

        // True when the fallback refer was chosen, or when the configured label has the same text.
        // Only then is the model's log extra recorded with ExperimentManager, and only if the
        // holder has a model.
        if (refer.equals(label)) {
            if (holder.model != null) {
                ExperimentManager.getInstance().saveRecord(adId, holder.model.getLogExtra());
            }
        }
    }

    /**
     * Reports a user action on a download. actionPart picks the label and the download fields
     * added to the extra: 1 storage deny, 2 start, 3 pause, 4 continue, 5 install. Any other value
     * leaves the label null but still sends the event. Unlike the other paths, this one passes
     * event source 1 explicitly. The tag is null, so dispatchEvent uses the target's button tag or
     * the default.
     */
    public void sendActionEvent(long adId, int actionPart, DownloadInfo downloadInfo) {
        DownloadInfoHolder holder = AdDownloadManager.getInstance().getHolder(adId);
        if (holder.isInvalid()) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{63872, 243, 229, 238, 228, 197, 246, 229, 238, 244, 160, 205, 239, 228, 229, 236, 194, 239, 248, 160, 238, 239, 244, 214, 225, 236, 233, 228}));
            return;
        }

        String actionRefer = null;
        JSONObject extraJson = new JSONObject();
        Integer downloadStatus = holder.getDownloadStatus();

        // The holder's current download status is attached for every actionPart, before the
        // case-specific fields.
        JsonUtils.putSafely(extraJson, decrypt_string.decrypt(new int[]{20066, 6, 13, 21, 12, 14, 13, 3, 6, 61, 17, 1, 7, 12, 7}), downloadStatus);

        switch (actionPart) {
            case 1:
                // Each case follows the same pattern: the label configured in the event config if
                // it is non-empty, otherwise a fixed per-action default.
                actionRefer = JsonUtils.firstNonEmpty(new String[]{
                        holder.eventConfig.getStorageDenyLabel(),
                        decrypt_string.decrypt(new int[]{18700, 127, 120, 99, 126, 109, 107, 105, 83, 104, 105, 98, 117})});
                break;
            case 2:
                actionRefer = JsonUtils.firstNonEmpty(new String[]{
                        holder.eventConfig.getClickStartLabel(),
                        decrypt_string.decrypt(new int[]{19367, 196, 203, 206, 196, 204, 248, 212, 211, 198, 213, 211})});
                // Cases 2, 3 and 4 each use a different DownloadJsonHelper fill method, so each
                // action carries its own set of download fields.
                DownloadJsonHelper.fillDownloadStats(downloadInfo, extraJson);
                break;
            case 3:
                actionRefer = JsonUtils.firstNonEmpty(new String[]{
                        holder.eventConfig.getClickPauseLabel(),
                        decrypt_string.decrypt(new int[]{5901, 110, 97, 100, 110, 102, 82, 125, 108, 120, 126, 104})});
                DownloadJsonHelper.fillBasicInfo(downloadInfo, extraJson);
                break;
            case 4:
                actionRefer = JsonUtils.firstNonEmpty(new String[]{
                        holder.eventConfig.getClickContinueLabel(),
                        decrypt_string.decrypt(new int[]{15350, 149, 154, 159, 149, 157, 169, 149, 153, 152, 130, 159, 152, 131, 147})});
                DownloadJsonHelper.fillDownloadInfo(downloadInfo, extraJson);
                break;
            case 5:
                // The install case only adds task and install details when a DownloadInfo is
                // present. Any Throwable from them is swallowed, so the install action is still
                // reported with whatever fields were filled.
                if (downloadInfo != null) {
                    try {
                        DownloadJsonHelper.fillTaskInfo(extraJson, downloadInfo.getId());
                        AdDownloadJsonFiller.appendInstallInfo(extraJson, downloadInfo);
                    } catch (Throwable e) {

                    }
                }
                actionRefer = JsonUtils.firstNonEmpty(new String[]{
                        holder.eventConfig.getClickInstallLabel(),
                        decrypt_string.decrypt(new int[]{47257, 250, 245, 240, 250, 242, 198, 240, 247, 234, 237, 248, 245, 245})});
                break;
            default:
                break;
        }
        // extValue 0 makes dispatchEvent fall back to the holder's extra value.
        dispatchEvent(null, actionRefer, extraJson, 0L, 1, holder);
    }

    /**
     * Convenience form with no DownloadInfo. The action is reported with the label and status
     * only, plus whatever the case's fill helper adds for a null input.
     */
    public void sendSimpleActionEvent(long adId, int actionTag) {
        sendActionEvent(adId, actionTag, null);
    }

    /**
     * The source argument is passed in the extValue position of dispatchEvent. A value of 0 or
     * less falls back to the target's extra value, and the event source is 0, so it is reported as
     * 2.
     */
    public void sendLabelEvent(String label, int source, DownloadInfoHolder adModel) {
        dispatchEvent(null, label, null, source, 0, adModel);
    }

    /**
     * Reports a quick-app funnel step. An invalid holder is reported and dropped, and models
     * without a quick-app model are skipped silently. simpleRefer chooses between two fixed
     * labels, and opType is added to the extra.
     */
    public void sendFunnelEvent(long adId, boolean simpleRefer, int opType) {
        DownloadInfoHolder holder = AdDownloadManager.getInstance().getHolder(adId);
        if (holder.isInvalid()) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{52918, 197, 211, 216, 210, 231, 195, 223, 213, 221, 247, 198, 198, 243, 192, 211, 216, 194, 150, 251, 217, 210, 211, 218, 244, 217, 206, 150, 216, 217, 194, 224, 215, 218, 223, 210}));
            return;
        }
        //是否快应用
        if (holder.model.getQuickAppModel() == null) {
            return;
        }

        // Sets funnel type 3 on the shared model itself, not on a copy, so the change is visible
        // to anything else that later reads this holder's model.
        if (holder.model instanceof AdDownloadModel) {
            ((AdDownloadModel) holder.model).setFunnelType(3);
        }
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt(decrypt_string.decrypt(new int[]{16996, 0, 11, 19, 10, 8, 11, 5, 0, 59, 7, 8, 13, 7, 15, 59, 16, 29, 20, 1}), opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The null tag makes dispatchEvent use the target's button tag or the default tag.
        sendEventWithExtra(simpleRefer ? decrypt_string.decrypt(new int[]{50541, 9, 8, 8, 29, 1, 4, 3, 6, 50, 28, 24, 4, 14, 6, 12, 29, 29, 50, 30, 24, 14, 14, 8, 30, 30}) : decrypt_string.decrypt(new int[]{38364, 184, 185, 185, 172, 176, 181, 178, 183, 131, 173, 169, 181, 191, 183, 189, 172, 172, 131, 186, 189, 181, 176, 185, 184}), extraJson, holder);
    }

    /**
     * Reports a download error for an ad id. There is no validity check here: dispatchEvent
     * reports and drops an invalid holder. The fixed 0 field is always present, and the error code
     * and message are added only when an exception is given.
     */
    public void sendErrorEvent(long adId, BaseException e) {
        DownloadInfoHolder holder = AdDownloadManager.getInstance().getHolder(adId);
        JSONObject extraJson = new JSONObject();
        try {
            extraJson.putOpt(decrypt_string.decrypt(new int[]{45726, 250, 241, 233, 240, 242, 241, 255, 250, 193, 234, 247, 243, 251}), 0);
            if (e != null) {
                extraJson.putOpt(decrypt_string.decrypt(new int[]{56980, 242, 245, 253, 248, 203, 231, 224, 245, 224, 225, 231}), e.getErrorCode());
                extraJson.putOpt(decrypt_string.decrypt(new int[]{10333, 59, 60, 52, 49, 2, 48, 46, 58}), e.getErrorMessage());
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        sendEventWithExtra(decrypt_string.decrypt(new int[]{58060, 168, 163, 187, 162, 160, 163, 173, 168, 147, 170, 173, 165, 160, 169, 168}), extraJson, holder);
    }

    /**
     * Sends the download event for a DownloadInfo that maps to an ad; DownloadInfos without ad
     * info are ignored. The update time is stamped before sending and the info is saved after, so
     * the cached copy carries the new time. Any Throwable is only printed, so a failure in
     * filling, sending or saving never reaches the caller.
     */
    public void sendDownloadEvent(DownloadInfo downloadInfo) {
        AdDownloadInfo adModel = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adModel == null) {
            return;
        }
        try {
            JSONObject extraJson = new JSONObject();
            DownloadJsonHelper.fillDownloadInfo(downloadInfo, extraJson);
            adModel.setLastUpdateTime(System.currentTimeMillis());
            String tag = adModel.getClickButtonTag();
            String label = decrypt_string.decrypt(new int[]{56310, 146, 153, 129, 152, 154, 153, 151, 146, 169, 132, 147, 133, 131, 155, 147});
            sendLabelAndExtraEvent(tag, label, extraJson, adModel);
            AdDownloadCache.getInstance().save(adModel);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the caller's JSON unchanged as the extra, merged with the common fields in
     * dispatchEvent. adDownloadInfo must be non-null, because its button tag is read before
     * dispatchEvent's null check.
     */
    public void sendJsonEvent(JSONObject adJson, AdDownloadInfo adDownloadInfo) {
        String label = decrypt_string.decrypt(new int[]{38054, 207, 200, 213, 210, 199, 202, 202, 249, 192, 207, 200, 207, 213, 206});
        sendLabelAndExtraEvent(adDownloadInfo.getClickButtonTag(), label, adJson, adDownloadInfo);
    }

    /**
     * Reports download progress for an ad that is not yet marked started. Null input, missing ad
     * info and a set isStarted flag all return without sending. The fail code, message and count
     * are read from adDownloadInfo as left by earlier failure events; this method never changes
     * them.
     */
    public void sendDownloadProgressEvent(DownloadInfo downloadInfo, BaseException e) {
        if (downloadInfo == null) {
            return;
        }

        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adDownloadInfo == null) {
            return;
        }

        if (adDownloadInfo.isStarted.get()) {
            return;
        }

        JSONObject extraJson = new JSONObject();
        try {
            com.ss.android.downloadlib.AdDownloadManager.fillDownloadDetails(extraJson, downloadInfo);
            extraJson.putOpt(decrypt_string.decrypt(new int[]{50510, 40, 47, 39, 34, 17, 61, 58, 47, 58, 59, 61}), adDownloadInfo.getFailCode());
            extraJson.putOpt(decrypt_string.decrypt(new int[]{4199, 1, 6, 14, 11, 56, 10, 20, 0}), adDownloadInfo.getFailMessage());
            extraJson.put(decrypt_string.decrypt(new int[]{11664, 244, 255, 231, 254, 252, 255, 241, 244, 207, 246, 241, 249, 252, 245, 244, 207, 228, 249, 253, 245, 227}), adDownloadInfo.getFailCount());
            // The ratio is only written when the total is positive. With a zero total the double
            // division would give NaN or Infinity, which JSONObject.put rejects with a
            // JSONException that would skip the remaining keys. Example: 25 of 100 bytes gives
            // 0.25.
            if (downloadInfo.getTotalBytes() > 0) {
                extraJson.put(decrypt_string.decrypt(new int[]{44453, 193, 202, 210, 203, 201, 202, 196, 193, 250, 213, 192, 215, 198, 192, 203, 209}), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }
            extraJson.put(decrypt_string.decrypt(new int[]{26554, 222, 213, 205, 212, 214, 213, 219, 222, 229, 201, 206, 219, 206, 207, 201}), downloadInfo.getRealStatus());
            // Both durations use the same current time. Each is written only when its start or
            // resume time is positive. Example: a start time of 1000 with now at 6000 gives 5000
            // ms.
            long currentTime = System.currentTimeMillis();
            if (adDownloadInfo.getStartTime() > 0) {
                extraJson.put(decrypt_string.decrypt(new int[]{53963, 191, 162, 166, 174, 148, 173, 185, 164, 166, 148, 184, 191, 170, 185, 191, 148, 175, 164, 188, 165, 167, 164, 170, 175}), currentTime - adDownloadInfo.getStartTime());
            }
            if (adDownloadInfo.getResumeTime() > 0) {
                extraJson.put(decrypt_string.decrypt(new int[]{12276, 128, 157, 153, 145, 171, 146, 134, 155, 153, 171, 144, 155, 131, 154, 152, 155, 149, 144, 171, 134, 145, 135, 129, 153, 145}), currentTime - adDownloadInfo.getResumeTime());
            }

            extraJson.put(decrypt_string.decrypt(new int[]{16835, 170, 176, 156, 182, 179, 167, 162, 183, 166, 156, 167, 172, 180, 173, 175, 172, 162, 167}), adDownloadInfo.isAutoInstall() ? 1 : 2);
            extraJson.put(decrypt_string.decrypt(new int[]{64339, 48, 50, 61, 12, 32, 59, 60, 36, 12, 61, 60, 39, 58, 53, 58, 48, 50, 39, 58, 60, 61}), NotificationHelper.areNotificationsEnabled2() ? 1 : 2);
            extraJson.put(decrypt_string.decrypt(new int[]{54363, 51, 58, 40, 4, 40, 62, 53, 63, 4, 63, 52, 44, 53, 55, 52, 58, 63, 4, 61, 58, 50, 55, 62, 63, 4, 61, 50, 53, 58, 55, 55, 34}),
                    adDownloadInfo.isInstalled.get() ? 1 : 2);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        sendLabelAndExtraEvent(adDownloadInfo.getClickButtonTag(), decrypt_string.decrypt(new int[]{17207, 83, 88, 64, 89, 91, 88, 86, 83, 104, 84, 86, 89, 84, 82, 91}), extraJson, adDownloadInfo);
    }

    /**
     * Reports a failed download for an ad that is not yet marked started. Missing ad info is
     * reported to ExceptionReporter and nothing is sent. The exception's code and message are
     * stored on adDownloadInfo, and the fail count is incremented before it is written. The
     * updated info is saved after sending, so later progress events report these values.
     */
    public void sendDownloadFailedEvent(DownloadInfo downloadInfo, BaseException e) {
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adDownloadInfo == null) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{31234, 113, 103, 108, 102, 70, 109, 117, 108, 110, 109, 99, 102, 68, 99, 107, 110, 103, 102, 71, 116, 103, 108, 118, 34, 108, 99, 118, 107, 116, 103, 79, 109, 102, 103, 110, 34, 108, 119, 110, 110}));
            return;
        }
        if (adDownloadInfo.isStarted.get()) {
            return;
        }

        JSONObject extraJson = new JSONObject();
        try {
            DownloadJsonHelper.fillDownloadInfo(downloadInfo, extraJson);
            com.ss.android.downloadlib.AdDownloadManager.fillDownloadDetails(extraJson, downloadInfo);
            // With no exception, the stored fail code and message keep their previous values, and
            // only the count changes.
            if (e != null) {
                extraJson.putOpt(decrypt_string.decrypt(new int[]{2954, 236, 235, 227, 230, 213, 249, 254, 235, 254, 255, 249}), e.getErrorCode());
                extraJson.putOpt(decrypt_string.decrypt(new int[]{33877, 51, 52, 60, 57, 10, 56, 38, 50}), e.getErrorMessage());
                adDownloadInfo.setFailCode(e.getErrorCode());
                adDownloadInfo.setFailMessage(e.getErrorMessage());
            }

            // Incremented on every call that gets this far, even without an exception. The
            // reported count is the value after the increment, so a count of 2 becomes 3 in the
            // event.
            adDownloadInfo.incrementFailCount();
            extraJson.put(decrypt_string.decrypt(new int[]{561, 85, 94, 70, 95, 93, 94, 80, 85, 110, 87, 80, 88, 93, 84, 85, 110, 69, 88, 92, 84, 66}), adDownloadInfo.getFailCount());
            if (downloadInfo.getTotalBytes() > 0) {
                extraJson.put(decrypt_string.decrypt(new int[]{62323, 23, 28, 4, 29, 31, 28, 18, 23, 44, 3, 22, 1, 16, 22, 29, 7}), (double) downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
            }

            extraJson.put(decrypt_string.decrypt(new int[]{26402, 74, 67, 81, 125, 81, 71, 76, 70, 125, 70, 77, 85, 76, 78, 77, 67, 70, 125, 68, 67, 75, 78, 71, 70, 125, 68, 75, 76, 67, 78, 78, 91}), adDownloadInfo.isInstalled.get() ? 1 : 2);
            DownloadJsonHelper.fillAdModelInfo(adDownloadInfo, extraJson);
            extraJson.put(decrypt_string.decrypt(new int[]{35435, 2, 24, 52, 30, 27, 15, 10, 31, 14, 52, 15, 4, 28, 5, 7, 4, 10, 15}), adDownloadInfo.isAutoInstall() ? 1 : 2);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        sendLabelAndExtraEvent(adDownloadInfo.getClickButtonTag(), decrypt_string.decrypt(new int[]{40423, 131, 136, 144, 137, 139, 136, 134, 131, 184, 129, 134, 142, 139, 130, 131}), extraJson, adDownloadInfo);
        AdDownloadCache.getInstance().save(adDownloadInfo);
    }

    /**
     * Same as sendAdEventWithExtras with no caller extra.
     */
    public void sendAdEvent(String refer, AdBase adBase) {
        sendAdEventWithExtras(refer, null, adBase);
    }

    /**
     * Prefers the AdDownloadInfo registered for the id. Otherwise it uses the manager's holder,
     * and an invalid holder is reported instead of sent.
     */
    public void sendEventById(String tag, JSONObject json, long adId) {
        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfoById(adId);
        if (adDownloadInfo != null) {
            sendAdEventWithExtras(tag, json, adDownloadInfo);
        } else {
            DownloadInfoHolder holder = AdDownloadManager.getInstance().getHolder(adId);
            if (holder.isInvalid()) {
                ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{32081, 34, 52, 63, 53, 4, 63, 56, 37, 40, 20, 39, 52, 63, 37, 113, 28, 62, 53, 52, 61, 19, 62, 41, 113, 63, 62, 37, 7, 48, 61, 56, 53}));
            } else {
                sendAdEventWithExtras(tag, json, holder);
            }
        }
    }

    /**
     * Places refer under a fixed key in a new object, merges it with the caller's extraJson (which
     * may be null), and sends the result with a fixed tag and label.
     */
    public void sendAdEventWithExtras(String refer, JSONObject extraJson, AdBase adBase) {
        JSONObject extra = new JSONObject();
        JsonUtils.putSafely(extra, decrypt_string.decrypt(new int[]{21625, 12, 23, 16, 13, 0, 38, 21, 24, 27, 28, 21}), refer);
        extra = JsonUtils.merge(extraJson, extra);
        String tag = decrypt_string.decrypt(new int[]{2202, 255, 247, 248, 255, 254, 255, 254, 197, 251, 254});
        String label = decrypt_string.decrypt(new int[]{49735, 51, 51, 35, 40, 48, 41, 43, 40, 38, 35, 34, 53, 24, 50, 41, 46, 51, 62});
        sendLabelAndExtraEvent(tag, label, extra, adBase);
    }

    /**
     * Wraps the given model, config and controller in a new holder keyed by the model id, instead
     * of looking one up in AdDownloadManager.
     */
    public void sendModelEvent(String eventType, DownloadModel downloadModel, DownloadEventConfig configuration, DownloadController controller) {
        DownloadInfoHolder holder = new DownloadInfoHolder(downloadModel.getId(), downloadModel, configuration, controller);
        sendEvent(eventType, holder);
    }

    /**
     * Same lookup order as sendEventById. No validity check happens here; an invalid holder is
     * reported and dropped inside dispatchEvent.
     */
    public void sendEventForId(String eventType, long adId) {
        AdDownloadInfo adDownloadInfo = AdDownloadManager.getInstance().getAdInfoById(adId);
        if (adDownloadInfo != null) {
            sendEvent(eventType, adDownloadInfo);
        } else {
            sendEvent(eventType, AdDownloadManager.getInstance().getHolder(adId));
        }
    }

    /**
     * The tag parameter becomes the event label. The actual tag is left null, so dispatchEvent
     * uses the target's button tag or the default.
     */
    public void sendEvent(String tag, AdBase adBase) {
        sendAdEventWithLabel(null, tag, adBase);
    }

    /**
     * As in sendEvent, the tag parameter is used as the label, and the extra is merged with the
     * common fields.
     */
    public void sendEventWithExtra(String tag, JSONObject extraJson, AdBase adBase) {
        sendLabelAndExtraEvent(null, tag, extraJson, adBase);
    }

    public void sendAdEventWithLabel(String tag, String label, AdBase adInfo) {
        sendLabelAndExtraEvent(tag, label, null, adInfo);
    }

    /**
     * Common funnel for most entry points. extValue 0 and source 0 make dispatchEvent use the
     * target's extra value and report source 2.
     */
    public void sendLabelAndExtraEvent(String tag, String label, JSONObject extra, AdBase adInfo) {
        dispatchEvent(tag, label, extra, 0L, 0, adInfo);
    }

    /**
     * Final step for every event. A null target or an invalid DownloadInfoHolder is reported to
     * ExceptionReporter and dropped. Exceptions from building or sending the model are passed to
     * monitorException, so callers never see them.
     */
    private void dispatchEvent(String tag, String installFinishLabel, JSONObject extraObject, long extValue, int eventSource, AdBase adData) {
        if (adData == null) {
            ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{1032, 103, 102, 77, 126, 109, 102, 124, 40, 108, 105, 124, 105, 40, 102, 125, 100, 100}));
            return;
        }
        if (adData instanceof DownloadInfoHolder) {
            if (((DownloadInfoHolder) adData).isInvalid()) {
                ExceptionReporter.getInstance().reportError(decrypt_string.decrypt(new int[]{65502, 177, 176, 155, 168, 187, 176, 170, 254, 147, 177, 186, 187, 178, 156, 177, 166, 254, 176, 177, 170, 136, 191, 178, 183, 186}));
                return;
            }
        }
        try {
            // The tag is the first non-empty of the explicit tag, the target's button tag, and
            // a fixed default. Extra JSON is the common device and ad fields merged with the
            // caller's extra. An extValue of 0 or less falls back to the target's value. An
            // eventSource of 0 or less becomes 2, so public entry points passing 0 all report
            // source 2.
            DownloadEventModel eventModel = new DownloadEventModel.Builder()
                    .setTag(JsonUtils.firstNonEmpty(new String[]{tag, adData.getClickButtonTag(), decrypt_string.decrypt(new int[]{51679, 186, 178, 189, 186, 187, 186, 187, 128, 190, 187})}))
                    .setLabel(installFinishLabel)
                    .setIsAd(adData.isAd())
                    .setAdId(adData.getAdId())
                    .setLogExtra(adData.getLogExtra())
                    .setExtValue(extValue <= 0L ? adData.getExtraValue() : extValue)
                    .setOpenUrl(adData.getOpenUrl())
                    .setTrackUrls(adData.getTrackUrls())
                    .setExtraJson(JsonUtils.mergeAll(new JSONObject[]{buildCommonExtra(adData), extraObject}))
                    .setParamsJson(adData.getParamsJson())
                    .setExtraObject(adData.getExtraObject())
                    .setEventSource(eventSource <= 0 ? 2 : eventSource)
                    .setSendImmediately(adData.isSendImmediately()).build();
            // Sending happens inside the same try, so logger failures are also monitored instead
            // of thrown.
            sendConfig(eventModel);
        } catch (Exception e) {
            ExceptionReporter.getInstance().monitorException(e, decrypt_string.decrypt(new int[]{55268, 139, 138, 161, 146, 129, 138, 144}));
        }
    }

    /**
     * Builds the fields shared by all events. It merges the ad's extra JSON, then the download
     * extra JSON, and then writes the URL, package, SDK level, ROM type and version, a fixed 1 and
     * the download mode. Download mode 2 also adds app info, and preset vendor ROMs also add
     * environment info. An exception stops the filling, is passed to the configured monitor, and
     * the partly filled object is still returned.
     */
    private JSONObject buildCommonExtra(AdBase adBase) {
        JSONObject extraObj = new JSONObject();
        try {
            JsonUtils.merge(adBase.getAdExtraJson(), extraObj);
            JsonUtils.merge(adBase.getDownloadExtraJson(), extraObj);
            // These fields are written after the merges, so for a key that also appears in the ad
            // or download extras, this value is the one written last.
            extraObj.putOpt(decrypt_string.decrypt(new int[]{1127, 3, 8, 16, 9, 11, 8, 6, 3, 56, 18, 21, 11}), adBase.getDownloadUrl());
            extraObj.putOpt(decrypt_string.decrypt(new int[]{42950, 182, 167, 165, 173, 167, 161, 163, 153, 168, 167, 171, 163}), adBase.getPackageName());
            extraObj.putOpt(decrypt_string.decrypt(new int[]{64422, 199, 200, 194, 212, 201, 207, 194, 249, 207, 200, 210}), Build.VERSION.SDK_INT);
            extraObj.putOpt(decrypt_string.decrypt(new int[]{57705, 27, 6, 4, 54, 7, 8, 4, 12}), RomUtils.getRomType());
            extraObj.putOpt(decrypt_string.decrypt(new int[]{48438, 68, 89, 91, 105, 64, 83, 68, 69, 95, 89, 88}), RomUtils.getRomVersionName());
            extraObj.putOpt(decrypt_string.decrypt(new int[]{46054, 146, 146, 130, 137, 145, 136, 138, 137, 135, 130, 131, 148}), 1);
            extraObj.putOpt(decrypt_string.decrypt(new int[]{57789, 219, 200, 211, 211, 216, 209, 226, 201, 196, 205, 216}), adBase.getDownloadMode());
            if (adBase.getDownloadMode() == 2) {
                DownloadJsonHelper.putAppInfo(extraObj, adBase);
            }
            if (RomUtils.isPresetVendorRom()) {
                DownloadJsonHelper.fillEnvironmentInfo(extraObj);
            }
        } catch (Exception e) {
            String message = decrypt_string.decrypt(new int[]{26238, 25, 27, 10, 60, 31, 13, 27, 52, 13, 17, 16});
            AdDownloadConfig.getMonitor().monitorException(e, message);
        }
        return extraObj;
    }

    /**
     * With no event logger configured, the event is dropped silently. Otherwise the model's
     * sendImmediately flag chooses between the immediate and the normal send call.
     */
    private void sendConfig(DownloadEventModel eventModel) {
        if (AdDownloadConfig.getEventLogger() == null) {
            return;
        }
        if (eventModel.isSendImmediately()) {
            AdDownloadConfig.getEventLogger().sendImmediately(eventModel);
        } else {
            AdDownloadConfig.getEventLogger().send(eventModel);
        }
    }
}
