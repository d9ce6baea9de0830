/*
 * Handles downloader callbacks for ad downloads by reporting status and scheduling follow-up
 * reminders. onDownloadFinished reports a status event, using the ad record's progress field as a
 * marker so that a non-recheck report goes out once. checkPendingDownloads waits 5 seconds, walks
 * every ad record and picks at most one DownloadEventReporter call per enabled download.
 * Per-download counters limit how often each kind is scheduled, by default once. onServiceReady
 * and onDownloadListChanged do nothing.
 */
package com.ss.android.downloadlib.event;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadExecutors;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.socialbase.appdownloader.callback.AppDownloadCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class DownloadStateHandler implements AppDownloadCallback, DownloadStatusListener {
    @Override
    public void onServiceReady() {

    }

    @Override
    public void onDownloadFinished(DownloadInfo downloadInfo, boolean againCheck) {
        if (downloadInfo == null){
            return;
        }
        // Passes the real status so the reported value matches getRealStatus rather than
        // getStatus.
        reportDownloadStatus(downloadInfo, downloadInfo.getRealStatus(), againCheck);
    }

    public void reportDownloadStatus(DownloadInfo downloadInfo, int realStatus, boolean againCheck) {
        // Expired ad records are removed before the lookup, so a stale record produces no report.
        AdDownloadManager.getInstance().cleanExpired();
        AdDownloadInfo adInfo = AdDownloadManager.getInstance().getAdInfo(downloadInfo);
        if (adInfo == null) {
            return;
        }
        try {
            // progress doubles as a marker. A recheck stores the failed-resume count; a
            // non-recheck call stops when progress is already -1, otherwise sets it to -1.
            // Example: progress 3, non-recheck: set to -1 and report; a second non-recheck call
            // sees -1 and returns; a later recheck with 2 failed resumes sets it to 2, which
            // allows one more non-recheck report.
            if (againCheck){
                adInfo.setProgress(downloadInfo.getFailedResumeCount());
            }else {
                if (adInfo.getProgress() == -1){
                    return;
                }
                adInfo.setProgress(-1);
            }

            // Saved before the JSON is built, so the marker is already in the cache even if
            // building or sending fails below.
            AdDownloadCache.getInstance().save(adInfo);


            JSONObject object = new JSONObject();
            object.put(decrypt_string.decrypt(new int[]{38747, 63, 52, 44, 53, 55, 52, 58, 63, 4, 50, 63}), downloadInfo.getId());
            object.put(decrypt_string.decrypt(new int[]{63711, 177, 190, 178, 186}), downloadInfo.getName());
            object.put(decrypt_string.decrypt(new int[]{30608, 229, 226, 252}), downloadInfo.getUrl());
            object.put(decrypt_string.decrypt(new int[]{44803, 103, 108, 116, 109, 111, 108, 98, 103, 92, 119, 106, 110, 102}), downloadInfo.getDownloadTime());
            object.put(decrypt_string.decrypt(new int[]{47164, 88, 83, 75, 82, 80, 83, 93, 88, 99, 79, 72, 93, 72, 73, 79}), realStatus);
            object.put(decrypt_string.decrypt(new int[]{26325, 182, 160, 167, 138, 183, 172, 161, 176, 166}), downloadInfo.getCurBytes());
            object.put(decrypt_string.decrypt(new int[]{36360, 124, 103, 124, 105, 100, 87, 106, 113, 124, 109, 123}), downloadInfo.getTotalBytes());
            // Booleans are encoded as 1 or 0, while againCheck below uses 1 for a recheck and 2
            // otherwise.
            object.put(decrypt_string.decrypt(new int[]{60285, 18, 19, 17, 4, 34, 10, 20, 27, 20}), downloadInfo.isOnlyWifi() ? 1 : 0);
            object.put(decrypt_string.decrypt(new int[]{24687, 12, 7, 26, 1, 4, 48, 12, 0, 26, 1, 27}), downloadInfo.getChunkCount());
            object.put(decrypt_string.decrypt(new int[]{49550, 226, 239, 251, 224, 237, 230, 209, 252, 235, 253, 251, 227, 235, 234}), againCheck ? 1 : 2);
            object.put(decrypt_string.decrypt(new int[]{43095, 49, 54, 62, 59, 50, 51, 8, 37, 50, 36, 34, 58, 50, 8, 52, 56, 34, 57, 35}), downloadInfo.getFailedResumeCount());

            // Sent with a label and an event name, both decoded at call time, plus the status
            // object.
            DownloadEventSender.getInstance().sendLabelAndExtraEvent(decrypt_string.decrypt(new int[]{41666, 167, 175, 160, 167, 166, 167, 166, 157, 163, 166}),
                    decrypt_string.decrypt(new int[]{8666, 190, 181, 173, 180, 182, 181, 187, 190, 133, 175, 180, 185, 181, 183, 170, 182, 191, 174, 191, 190}),
                    object, adInfo);

        } catch (Throwable throwable) {
            // Any failure, including a JSONException from put, is printed and swallowed, and no
            // event goes out for that call.
            throwable.printStackTrace();
        }
    }

    @Override
    public void checkPendingDownloads() {

        // The whole scan runs once, 5000 ms after this callback, on DownloadExecutors.
        DownloadExecutors.getInstance().scheduleDelayed(new Runnable() {
            @Override
            public void run() {
                AdDownloadManager.getInstance().cleanExpired();
                Collection<AdDownloadInfo> values = AdDownloadManager.getInstance().getAllAdInfos().values();
                for (AdDownloadInfo info : values) {
                    // position serves as the download id for both settings and downloader lookups;
                    // 0 is skipped as having no download.
                    int position = info.getPosition();
                    if (position == 0) {
                        continue;
                    }
                    DownloadSettings settings = DownloadSettings.getByTaskId(position);
                    // getInt without a default, so only tasks whose switch is set to exactly 1 are
                    // checked.
                    int enable = settings.getInt(decrypt_string.decrypt(new int[]{53826, 44, 45, 54, 43, 36, 43, 33, 35, 54, 43, 45, 44, 29, 45, 50, 54, 29, 112}));
                    if (enable != 1) {
                        continue;
                    }
                    DownloadInfo downloadInfo = Downloader.getInstance(AdDownloadConfig.getContext()).getDownloadInfo(position);
                    if (downloadInfo == null) {
                        continue;
                    }

                    // Branches are tried in order and at most one fires per record. The first
                    // matches an ad with an open URL whose app is not installed, then a paused
                    // download (-2), then a complete download in status -3 without an open URL.
                    if (JsonUtils.hasOpenUrl(info) && !JsonUtils.isAppInstalled(info.getPackageName())) {
                        String key = decrypt_string.decrypt(new int[]{6624, 146, 133, 147, 148, 129, 146, 148, 191, 142, 143, 148, 137, 134, 153, 191, 143, 144, 133, 142, 191, 129, 144, 144, 191, 131, 143, 149, 142, 148});
                        int validateRetries = downloadInfo.getSpIntVal(key);
                        // Each branch keeps its own counter, read with getSpIntVal and written
                        // back as a string. With the default limit 1: counter 0 is below 1, so it
                        // schedules and stores "1"; on the next scan 1 < 1 fails and the branch is
                        // skipped.
                        if (validateRetries < settings.getInt(decrypt_string.decrypt(new int[]{13901, 35, 34, 57, 36, 18, 34, 61, 40, 35, 18, 63, 40, 62, 57, 44, 63, 57, 18, 57, 36, 32, 40, 62}), 1)) {
                            // Uses the installed-check path, which looks at installation again
                            // after its 5-second delay.
                            DownloadEventReporter.getInstance().reportWithDefaultDelay(info);
                            int unopenedRetries = validateRetries;
                            // The counter counts scheduled attempts, not shown notifications, so
                            // an attempt that ends in an error code still uses up one try.
                            unopenedRetries++;
                            downloadInfo.setSpValue(key, String.valueOf(unopenedRetries));
                        }
                    } else if (downloadInfo.getRealStatus() == -2) {
                        String key = decrypt_string.decrypt(new int[]{59558, 212, 195, 213, 210, 199, 212, 210, 249, 200, 201, 210, 207, 192, 223, 249, 197, 201, 200, 210, 207, 200, 211, 195, 249, 197, 201, 211, 200, 210});
                        int validateRetries = downloadInfo.getSpIntVal(key);
                        if (validateRetries < settings.getInt(decrypt_string.decrypt(new int[]{52276, 90, 91, 64, 93, 107, 87, 91, 90, 64, 93, 90, 65, 81, 107, 70, 81, 71, 64, 85, 70, 64, 107, 64, 93, 89, 81, 71}), 1)) {
                            // Uses the paused path, which checks status -2 again when it runs.
                            DownloadEventReporter.getInstance().reportAfterDelay(info);
                            validateRetries++;
                            downloadInfo.setSpValue(key, String.valueOf(validateRetries));
                        }
                    } else if (downloadInfo.getRealStatus() == -3 && DownloadUtils.isDownloadComplete(downloadInfo) && !JsonUtils.hasOpenUrl(info)) {
                        String key = decrypt_string.decrypt(new int[]{18731, 89, 78, 88, 95, 74, 89, 95, 116, 69, 68, 95, 66, 77, 82, 116, 66, 69, 88, 95, 74, 71, 71, 116, 72, 68, 94, 69, 95});
                        int validateRetries = downloadInfo.getSpIntVal(key);
                        if (validateRetries < settings.getInt(decrypt_string.decrypt(new int[]{27368, 134, 135, 156, 129, 183, 129, 134, 155, 156, 137, 132, 132, 183, 154, 141, 155, 156, 137, 154, 156, 183, 156, 129, 133, 141, 155}), 1)) {
                            // Uses the open-url path; since this branch requires no open URL, that
                            // path goes on to try the notification unless the record has changed.
                            DownloadEventReporter.getInstance().reportPausedAfterDelay(info);
                            validateRetries++;
                            downloadInfo.setSpValue(key, String.valueOf(validateRetries));
                        }
                    }

                }
            }
        }, 5000);
    }

    @Override
    public void onDownloadListChanged(List<DownloadInfo> list) {

    }
}
