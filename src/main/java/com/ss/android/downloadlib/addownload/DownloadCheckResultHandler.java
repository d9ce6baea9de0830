/*
 * Runs a scheduled check for a download action and routes its boolean result to the button handler
 * and to funnel reporting. handleDownloadAction asks DownloadCheckScheduler for a check delayed by
 * getRetryInterval, and the callback passes the result to onDownloadStatusChanged.
 * onDownloadStatusChanged branches on the action code: actions 4 and 5 call back into the
 * controller only on failure, and action 7 sends a click event on success or posts a runnable held
 * for that download id on failure. Every handled action ends in reportDownloadResult. The
 * singleton owns a concurrent map of pending runnables keyed by download id.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.AdDownloadButtonManager;
import com.ss.android.downloadlib.action.CheckCallback;
import com.ss.android.downloadlib.action.DownloadCheckScheduler;
import com.ss.android.downloadlib.database.DownloadEventSender;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;

public class DownloadCheckResultHandler {

    /**
     * Volatile so that a thread reading a non-null instance in getInstance sees a fully
     * constructed object.
     */
    private static volatile DownloadCheckResultHandler instance;
    private ConcurrentHashMap<Long , Runnable> pendingRunnables = null;

    private static String TAG = "z";

    public DownloadCheckResultHandler(){
        pendingRunnables = new ConcurrentHashMap<>() ;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from both constructing one.
     */
    public static  DownloadCheckResultHandler getInstance(){
        if (instance == null){
            synchronized (DownloadCheckResultHandler.class){
                if (instance == null){
                    instance = new DownloadCheckResultHandler() ;
                }
            }
        }
        return instance;
    }


    /**
     * Codes other than 4, 5 and 7 are ignored. The funnel type is set to 3 first, but only on
     * AdDownloadModel instances.
     */
    public void onDownloadStatusChanged(final AdDownloadButtonHandler adDownloadController,
                                        final boolean result, final int action, final DownloadModel downloadModel) {
        if (downloadModel instanceof AdDownloadModel) {
            ((AdDownloadModel) downloadModel).setFunnelType(3);
        }

        // A null model passes the instanceof test silently but throws here, so callers must supply
        // one.
        long downloadId = downloadModel.getId();

        switch (action) {
            case 4:
                if (!result) {
                    reportDownloadResult(downloadId, false, 2);
                    adDownloadController.handleCompleted(false);
                } else {
                    reportDownloadResult(downloadId, true, 2);
                }
                break;

            case 5:
                if (!result) {
                    reportDownloadResult(downloadId, false, 1);
                    adDownloadController.onOpenSuccess(false);
                } else {
                    reportDownloadResult(downloadId, true, 1);
                }
                break;

            case 7:
                // The entry is removed whatever the result, so each queued runnable is consumed at
                // most once. A repeated action 7 for the same id finds nothing.
                Runnable pendingRunnable = pendingRunnables.remove(downloadId);

                if (result) {
                    DownloadEventSender.getInstance().sendClickEvent(downloadId, 1);
                    reportDownloadResult(downloadId, true, 1);
                } else {
                    if (pendingRunnable != null){
                        AdDownloadButtonManager.getInstance().getHandler().post(pendingRunnable);
                    }
                    reportDownloadResult(downloadId, false, 1);
                }

                break;

            default: break;
        }
    }

    /**
     * The funnel event is sent for success and failure alike. The download callback is notified
     * only on success, with every argument null and code 3.
     */
    private void reportDownloadResult(long downloadingId, boolean isSuccess, int type) {
        DownloadEventSender.getInstance().sendFunnelEvent(downloadingId, isSuccess, type);

        if (isSuccess) {
            AdDownloadConfig.getDownloadCallback().notifyResult(
                    null, null, null,
                    null, null, 3);
        }
    }

    /**
     * The action and model are captured by the callback and handled once the scheduler reports a
     * result after the configured delay.
     */
    public void handleDownloadAction(final AdDownloadButtonHandler adDownloadController, final int action, final DownloadModel downloadModel) {
        DownloadCheckScheduler.getInstance().scheduleCheck(new CheckCallback() {
            @Override
            public void onCheckResult(final boolean result) {
                onDownloadStatusChanged(adDownloadController, result, action, downloadModel);
            }
        }, getRetryInterval());
    }

    /**
     * optLong returns 1200 when the key is missing or its value cannot be read as a number.
     */
    public long getRetryInterval() {
        JSONObject jsonObject = AdDownloadConfig.getJsonConfig();
        return jsonObject.optLong(decrypt_string.decrypt(new int[]{28359, 182, 178, 174, 164, 172, 152, 166,
                183, 183, 152, 164, 175, 162, 164, 172, 152, 174, 169, 179, 162, 181, 169, 166, 171}),
                1200L);
    }

    /**
     * Null info, status 0 and status -4 count as idle. Any other status does not.
     */
    public static boolean isStatusIdle(DownloadInfo info) {
        return info == null || info.getStatus() == 0 || info.getStatus() == -4;
    }

}
