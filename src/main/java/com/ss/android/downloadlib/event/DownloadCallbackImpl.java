/*
 * Reacts to the app downloader's callbacks by looking up the stored DownloadInfo through
 * Downloader and its ad model through ModelManager, then sending events through
 * DownloadEventSender or scheduling follow-up work. A status change is ignored unless the download
 * record exists, its stored status is nonzero, and an ad model is registered for it. On failure, a
 * per-task setting decides whether a failed event or a progress event is sent. A package change on
 * a download in status -3 triggers file cleanup through DownloadCleaner. The application context
 * captured in the constructor is the one used for every Downloader lookup.
 */
package com.ss.android.downloadlib.event;

import android.content.Context;

import com.common.decrypt_string;
import com.ss.android.downloadlib.AdDownloadManager;
import com.ss.android.downloadlib.AdDownloadButtonManager;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.DownloadCleaner;
import com.ss.android.downloadlib.addownload.DownloadEventScheduler;
import com.ss.android.downloadlib.addownload.model.ModelManager;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.socialbase.appdownloader.depend.DeleteCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadCallbackImpl implements DeleteCallback {
    /**
     * Application context rather than the caller's context, so this object does not hold on to a
     * short-lived context that was passed in.
     */
    private Context appContext;

    public DownloadCallbackImpl(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void onInstallRequest(Context context, String clickInstallUrl) {
        AdDownloadManager.getInstance().onAppInstalled(clickInstallUrl);
    }

    @Override
    public void onDownloadStatusChanged(int downloadId, int status, String clickInstallUrl, int downloadResult, long expectFileLength) {
        // Without a context there is no Downloader to query, so the event is dropped.
        if (appContext == null) {
            return;
        }
        final DownloadInfo downloadInfo = Downloader.getInstance(appContext).getDownloadInfo(downloadId);
        // The status argument drives the switch below, but a missing record, or a stored status of
        // 0, suppresses every event.
        if (downloadInfo == null || downloadInfo.getStatus() == 0) {
            return;
        }

        // Only downloads with an ad model registered in ModelManager produce events; all others
        // return here.
        AdDownloadInfo config = ModelManager.getInstance().getModel(downloadInfo);
        if (config == null) {
            return;
        }
        // Status codes not listed, for example 2 or 4, fall through the switch with no effect.
        switch (status) {
            case 1:
                // Status 1 hands the download to AdDownloadManager first, then schedules an ad
                // event only when the MIME type equals one fixed string; calling equals on the
                // constant means a null MIME type simply fails the match.
                AdDownloadManager.handleAdDownload(downloadInfo, config);
                final String mimeType = downloadInfo.getMimeType();
                if (decrypt_string.decrypt(new int[]{24614, 71, 86, 86, 74, 79, 69, 71, 82, 79, 73, 72, 9, 80, 72, 66, 8, 71, 72, 66, 84, 73, 79, 66, 8, 86, 71, 69, 77, 71, 65, 67, 11, 71, 84, 69, 78, 79, 80, 67}).equals(mimeType)) {
                    DownloadEventScheduler.getInstance().scheduleAdEvent(downloadInfo,
                            config.getAdId(), config.getExtraValue(), config.getPackageName(), downloadInfo.getTitle(), config.getLogExtra(), downloadInfo.getTargetFilePath());
                }
                break;
            case 7:
                // Statuses 7, 5 and 6 each send one labelled event with the same first argument
                // and differ only in the label string.
                DownloadEventSender.getInstance().sendAdEventWithLabel(decrypt_string.decrypt(new int[]{36428, 40, 35, 59, 34, 32, 35, 45, 40, 19, 34, 35, 56, 37, 42, 37, 47, 45, 56, 37, 35, 34}), decrypt_string.decrypt(new int[]{18831, 235, 224, 248, 225, 227, 224, 238, 235, 208, 225, 224, 251, 230, 233, 230, 236, 238, 251, 230, 224, 225, 208, 236, 227, 230, 236, 228}), config);
                break;
            case 5:
                DownloadEventSender.getInstance().sendAdEventWithLabel(decrypt_string.decrypt(new int[]{36428, 40, 35, 59, 34, 32, 35, 45, 40, 19, 34, 35, 56, 37, 42, 37, 47, 45, 56, 37, 35, 34}), decrypt_string.decrypt(new int[]{23016, 140, 135, 159, 134, 132, 135, 137, 140, 183, 134, 135, 156, 129, 142, 129, 139, 137, 156, 129, 135, 134, 183, 152, 137, 157, 155, 141}), config);
                break;
            case 6:
                DownloadEventSender.getInstance().sendAdEventWithLabel(decrypt_string.decrypt(new int[]{36428, 40, 35, 59, 34, 32, 35, 45, 40, 19, 34, 35, 56, 37, 42, 37, 47, 45, 56, 37, 35, 34}), decrypt_string.decrypt(new int[]{179, 215, 220, 196, 221, 223, 220, 210, 215, 236, 221, 220, 199, 218, 213, 218, 208, 210, 199, 218, 220, 221, 236, 208, 220, 221, 199, 218, 221, 198, 214}), config);
                break;
            case 3:
                // The fresh JSONObject is replaced by whatever fillSpeedInfo returns, so the extra
                // that is sent is that returned object.
                JSONObject extra = new JSONObject();
                extra = AdDownloadManager.fillSpeedInfo(extra, downloadInfo);
                DownloadEventSender.getInstance().sendLabelAndExtraEvent(decrypt_string.decrypt(new int[]{36428, 40, 35, 59, 34, 32, 35, 45, 40, 19, 34, 35, 56, 37, 42, 37, 47, 45, 56, 37, 35, 34}), decrypt_string.decrypt(new int[]{50765, 41, 34, 58, 35, 33, 34, 44, 41, 18, 35, 34, 57, 36, 43, 36, 46, 44, 57, 36, 34, 35, 18, 36, 35, 62, 57, 44, 33, 33}), extra, config);
                break;
        }
    }

    @Override
    public boolean interceptOpen(int downloadId, boolean isVisibility) {
        // With no permission config nothing is intercepted; otherwise the decision depends only on
        // isVisibility.
        return AdDownloadConfig.getPermissionConfig() != null ? AdDownloadConfig.getPermissionConfig().shouldIntercept(isVisibility) : false;
    }

    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        // The download's button progress is dispatched first, whichever event is sent afterwards.
        AdDownloadButtonManager.getInstance().dispatchDownloadProgress(downloadInfo);
        // The per-task setting is read with a default of 1: when it is absent or equal to 1 a
        // failed event is sent, and any other value sends a progress event. Both events carry a
        // BaseException with code 1012.
        if (DownloadSettings.getByTaskId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[]{49056, 210, 197, 208, 207, 210, 212, 255, 196, 207, 215, 206, 204, 207, 193, 196, 255, 195, 193, 206, 195, 197, 204}), 1) == 1) {
            DownloadEventSender.getInstance().sendDownloadFailedEvent(downloadInfo, new BaseException(1012, decrypt_string.decrypt(new int[]{52479})));
        } else {
            DownloadEventSender.getInstance().sendDownloadProgressEvent(downloadInfo, new BaseException(1012, decrypt_string.decrypt(new int[]{52479})));
        }
    }

    @Override
    public void onDownloadPackageChanged(int downloadId, int status, String outerId, String clickInstallUrl, String realPackageName) {
        if (appContext == null) {
            return;
        }
        final DownloadInfo downloadInfo = Downloader.getInstance(appContext).getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        // Only a download in status -3 is handled; it takes the clickInstallUrl argument as its
        // package name before cleanDownloadFile runs, so the cleaner sees the updated value.
        if (downloadInfo.getStatus() == -3) {
            downloadInfo.setPackageName(clickInstallUrl);
            DownloadCleaner.getInstance().cleanDownloadFile(appContext, downloadInfo);
        }
    }

    @Override
    public boolean hasPendingInstall() {
        return DownloadCleaner.getInstance().isCleanEnabled();
    }
}
