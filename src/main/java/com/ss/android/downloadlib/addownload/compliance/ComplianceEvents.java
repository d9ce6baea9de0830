/*
 * Static helpers that turn a download id or holder into a call on the shared DownloadEventSender,
 * with or without a JSON object of extras. The id-based helpers first fetch the DownloadInfoHolder
 * from AdDownloadManager. The status helpers wrap an integer status in a one-key object before
 * sending.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.model.AdDownloadManager;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.database.DownloadEventSender;

import org.json.JSONObject;

/**
 * 合规信息事件统计
 */
class ComplianceEvents {

    /**
     * Stores the refer on the holder's event config and then sends a fixed event, so that event
     * carries the refer; nothing is sent when the holder reports itself invalid.
     */
    public static void reportRefer(String refer, long downloadId) {

        DownloadInfoHolder info = AdDownloadManager.getInstance().getDownloadInfo(downloadId);
        if (!info.isInvalid()) {
            info.eventConfig.setRefer(refer);
            String event = decrypt_string.decrypt(new int[]{33509, 137, 149, 186, 132, 149, 149, 186, 129, 140, 132, 137, 138, 130, 186, 134, 137, 140, 134, 142});
            DownloadEventSender.getInstance().sendEvent(event, info);
        }
    }

    public static void reportEvent(String eventName, long downloadId) {

        // Same as reportEventWithData with null extras.
        reportEventWithData(eventName, null, downloadId);
    }

    public static void reportEventWithData(String eventName, JSONObject data, long downloadId) {

        DownloadEventSender sender = DownloadEventSender.getInstance();
        DownloadInfoHolder info = AdDownloadManager.getInstance().getDownloadInfo(downloadId);
        sender.sendEventWithExtra(eventName, data, info);
    }

    public static void reportEventInfo(String eventName, DownloadInfoHolder info) {

        DownloadEventSender.getInstance().sendEvent(eventName, info);
    }

    public static void reportStatus(int status, DownloadInfoHolder info) {

        JSONObject data = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{9758, 123, 108, 108, 113, 108, 65, 125, 113, 122, 123});
        try {

            // A failed putOpt is only printed, and the event is still sent with an empty object.
            data.putOpt(key, status);
        } catch (Exception e) {

            e.printStackTrace();
        }

        String event = decrypt_string.decrypt(new int[]{47480, 20, 8, 39, 27, 23, 21, 8, 20, 17, 25, 22, 27, 29, 39, 29, 10, 10, 23, 10});
        DownloadEventSender.getInstance().sendEventWithExtra(event, data, info);
    }

    /**
     * Same shape as reportStatus, but the holder is found from the download id first; the dialog
     * uses this with status 8 when its icon fails to load.
     */
    public static void reportStatusById(int status, long downloadId) {

        JSONObject data = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{10990, 139, 156, 156, 129, 156, 177, 141, 129, 138, 139});
        try {

            data.putOpt(key, status);
        } catch (Exception e) {

            e.printStackTrace();
        }

        DownloadEventSender sender = DownloadEventSender.getInstance();
        DownloadInfoHolder info = AdDownloadManager.getInstance().getDownloadInfo(downloadId);
        String event = decrypt_string.decrypt(new int[]{17937, 125, 97, 78, 114, 126, 124, 97, 125, 120, 112, 127, 114, 116, 78, 116, 99, 99, 126, 99});
        sender.sendEventWithExtra(event, data, info);
    }
}
