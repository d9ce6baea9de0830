/*
 * Routes download notification display and cancellation through DownloadNotificationService by
 * sending it intents, and keeps an in-memory table of NotificationRecord objects keyed by id.
 * dismissNotification looks up the download, stores visibility 3 for finished downloads and then
 * cancels the notification when needsCancel holds. cancelNotification drops the record before
 * sending the cancel intent. showNotification ignores id 0, a null notification or a missing
 * context, and lets through at most one type-4 notification per id per second.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DownloadNotificationManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partially
     * constructed object.
     */
    private static volatile DownloadNotificationManager instance;
    private static final Object lock = new Object();
    /**
     * Minimum gap between two type-4 notifications for the same id.
     */
    private final long notifyIntervalMs = 1000; // 1 second

    /**
     * Time of the last type-4 notification per id; guarded by synchronizing on the map.
     */
    private final Map<Integer, Long> lastNotifyTimes = new HashMap<>();
    private final Set<String> knownTags = new HashSet<>();
    /**
     * Keyed by each record's getId(); guarded by synchronizing on the array.
     */
    private final SparseArray<NotificationRecord> records = new SparseArray<>();

    private DownloadNotificationManager() {
    }

    public static DownloadNotificationManager getInstance() {
        if (instance == null) {
            synchronized (DownloadNotificationManager.class) {
                if (instance == null) {
                    instance = new DownloadNotificationManager();
                }
            }
        }
        return instance;
    }


    public void dismissNotification(int downloadId) {
        // The download is read through the registry's app context; an unknown id does nothing.
        Context appContext = DownloadComponentRegistry.getAppContext();
        Downloader downloader = Downloader.getInstance(appContext);
        DownloadInfo info = downloader.getDownloadInfo(downloadId);
        if (info == null) return;
        // Persisting first matters: once visibility is 3, isVisibleStatus(3) is true, so
        // cancelIfVisible cancels any finished download.
        persistHiddenState(info);
        cancelIfVisible(info);
    }

    void persistHiddenState(DownloadInfo info) {
        DownloadDao dao = DownloadComponentRegistry.getDownloadCache();
        if (dao == null) return;
        // Unfinished downloads are left untouched.
        if (!info.isDownloadOverStatus()) return;
        info.setNotificationVisibility(3);
        // A SQLite failure is printed and swallowed; the in-memory visibility stays 3 even if the
        // write fails.
        try {
            dao.updateDownloadInfo(info);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

    void cancelIfVisible(DownloadInfo info) {
        if (needsCancel(info)) {
            cancelNotification(info.getId());
        }
    }

    /**
     * A finished download with visibility 1 or 3 gives true; visibility 2 or an unfinished
     * download gives false.
     */
    static boolean needsCancel(DownloadInfo info) {
        return info.isDownloadOverStatus()
                && isVisibleStatus(info.getNotificationVisibility());
    }

    static boolean isVisibleStatus(int status) {
        return status == 1
                || status == 3;
    }

    public void showNotification(int notifyId, int type, Notification notification) {

        Context context = DownloadComponentRegistry.getAppContext();
        if (context == null || notifyId == 0 || notification == null) {
            return;
        }

        // Throttle repeated notifications of type 4 for the same id
        if (type == 4) {
            synchronized (lastNotifyTimes) {
                Long lastTime = lastNotifyTimes.get(notifyId);
                long currentTime = System.currentTimeMillis();
                if (lastTime != null && Math.abs(currentTime - lastTime) < notifyIntervalMs) {
                    return;
                }
                lastNotifyTimes.put(notifyId, currentTime);
            }

        }

        // The type, id and notification travel to the service as intent extras. Any Throwable from
        // building the intent or starting the service is printed, not thrown.
        try {
            Intent notificationIntent = new Intent(context, DownloadNotificationService.class);
            notificationIntent.setAction(decrypt_string.decrypt(new int[]{6489, 56, 55, 61, 43, 54, 48, 61, 119, 42, 42, 119, 48, 55, 45, 60, 55, 45, 119, 56, 58, 45, 48, 54, 55, 119, 29, 22, 14, 23, 21, 22, 24, 29, 6, 23, 22, 13, 16, 31, 16, 26, 24, 13, 16, 22, 23, 6, 23, 22, 13, 16, 31, 0}));
            notificationIntent.putExtra(decrypt_string.decrypt(new int[]{13448, 204, 199, 223, 198, 196, 199, 201, 204, 215, 198, 199, 220, 193, 206, 193, 203, 201, 220, 193, 199, 198, 215, 205, 208, 220, 218, 201, 215, 219, 220, 201, 220, 221, 219}), type);
            notificationIntent.putExtra(decrypt_string.decrypt(new int[]{4768, 228, 239, 247, 238, 236, 239, 225, 228, 255, 238, 239, 244, 233, 230, 233, 227, 225, 244, 233, 239, 238, 255, 226, 245, 238, 228, 236, 229, 255, 229, 248, 244, 242, 225, 255, 233, 228}), notifyId);
            notificationIntent.putExtra(decrypt_string.decrypt(new int[]{57503, 219, 208, 200, 209, 211, 208, 222, 219, 192, 209, 208, 203, 214, 217, 214, 220, 222, 203, 214, 208, 209, 192, 221, 202, 209, 219, 211, 218, 192, 218, 199, 203, 205, 222}), notification);
            context.startService(notificationIntent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void sendCancelAction(int id) {

        Context context = DownloadComponentRegistry.getAppContext();
        // Id 0 is ignored, as in showNotification.
        if (context == null || id == 0) {
            return;
        }
        try {
            Intent notificationIntent = new Intent(context, DownloadNotificationService.class);
            notificationIntent.setAction(decrypt_string.decrypt(new int[]{43144, 233, 230, 236, 250, 231, 225, 236, 166, 251, 251, 166, 225, 230, 252, 237, 230, 252, 166, 233, 235, 252, 225, 231, 230, 166, 204, 199, 223, 198, 196, 199, 201, 204, 215, 198, 199, 220, 193, 206, 193, 203, 201, 220, 193, 199, 198, 215, 203, 201, 198, 203, 205, 196}));
            notificationIntent.putExtra(decrypt_string.decrypt(new int[]{12589, 105, 98, 122, 99, 97, 98, 108, 105, 114, 99, 98, 121, 100, 107, 100, 110, 108, 121, 100, 98, 99, 114, 111, 120, 99, 105, 97, 104, 114, 104, 117, 121, 127, 108, 114, 100, 105}), id);
            context.startService(notificationIntent);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void addRecord(NotificationRecord record) {
        if (record == null) return;
        synchronized (records) {
            // Replaces any existing record with the same id.
            records.put(record.getId(), record);
        }
    }

    public NotificationRecord removeRecord(int id) {
        // Id 0 never has a record; the debug log is written only when something was actually
        // removed.
        if (id == 0) return null;
        NotificationRecord removed;
        synchronized (records) {
            removed = records.get(id);
            if (removed != null) {
                records.remove(id);
                DownloadLogger.debugDefault(
                        decrypt_string.decrypt(new int[]{33856, 50, 37, 45, 47, 54, 37, 14, 47, 52, 41, 38, 41, 35, 33, 52, 41, 47, 46, 9, 36, 96}) + id);
            }
        }
        return removed;
    }

    public NotificationRecord getRecord(int id) {
        if (id == 0) return null;
        synchronized (records) {
            return records.get(id);
        }
    }

    /**
     * Returns the live array, not a copy. The lock covers only the return, so a caller that
     * iterates must synchronize on the array itself.
     */
    SparseArray<NotificationRecord> getRecords() {
        synchronized (records) {
            return records;
        }
    }

    public void cancelNotification(int id) {
        // The record is removed before the cancel intent goes out. For id 0, removeRecord returns
        // at once and no intent is sent.
        removeRecord(id);
        if (id != 0) {
            getInstance().sendCancelAction(id);
        }
    }
}
