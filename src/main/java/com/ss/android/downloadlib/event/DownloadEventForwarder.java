/*
 * Forwards downloader monitor events to DownloadEventSender, but only for downloads that have an
 * ad record. Both entry points first resolve the download id to a DownloadInfo and then to an
 * AdDownloadInfo. handleEvent adds download details and the ad id to one specific event before
 * sending it through sendEventWithExtra. dispatchEvent hands extra unchanged to
 * sendAdEventWithExtras.
 */
package com.ss.android.downloadlib.event;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.MonitorListener;

import org.json.JSONObject;

public class DownloadEventForwarder implements MonitorListener {

    /**
     * Either lookup returning null ends the call silently, so events for unknown downloads or
     * downloads with no ad record are never forwarded.
     */
    @Override
    public void handleEvent(int downloadId, final String eventName, JSONObject extra) {
        DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext())
                .getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adInfo == null) {
            return;
        }
        // Only the event whose name matches the decoded string gets enriched; every other event is
        // sent with extra exactly as received, which may be null.
        if (decrypt_string.decrypt(new int[]{29446, 111, 104, 117, 114, 103, 106, 106, 89, 112, 111, 99, 113, 89, 116, 99, 117, 115, 106, 114}).equals(eventName)) {
            // extra is reassigned to the result of ensureJson, and that object, not the caller's
            // original, is the one filled and sent.
            extra = JsonUtils.ensureJson(extra);
            com.ss.android.downloadlib.AdDownloadManager.fillDownloadDetails(extra, downloadInfo);

            Long adId = adInfo.getAdId();

            // The ad id is stored as the boxed Long returned by getAdId.
            JsonUtils.putValue(extra, decrypt_string.decrypt(new int[]{24176, 29, 31, 20, 21, 28, 47, 25, 20}), adId);

        }
        DownloadEventSender.getInstance().sendEventWithExtra(eventName, extra, adInfo);


    }

    @Override
    public void dispatchEvent(int downloadId, final String eventName, JSONObject extra) {

        DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext())
                .getDownloadInfo(downloadId);
        if (downloadInfo == null) {
            return;
        }
        AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adInfo == null) {
            return;
        }
        DownloadEventSender.getInstance().sendAdEventWithExtras(eventName, extra, adInfo);
    }


}
