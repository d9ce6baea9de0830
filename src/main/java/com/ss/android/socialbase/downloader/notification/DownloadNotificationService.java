/*
 * A background Service that takes intents and, on its ScheduledExecutor, posts, defers or cancels
 * download notifications, restarts downloads once a connected network is present, or pauses every
 * download, depending on the intent action. Settings read in onCreate decide which of two
 * foreground slots (foregroundId and secondaryForegroundId) are enabled, whether posts are
 * throttled, and the throttle interval. postNotification may first hand a notification to the
 * task's handle to hold a slot, then always posts it through NotificationManager.
 * cancelNotification frees a slot and may redisplay another record that fits the freed slot.
 * Throttled posts are merged per id in pendingNotifications and flushed later by the scheduler,
 * and the static fields are shared by every instance of the service.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.Constants;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.PollingTask;
import com.ss.android.socialbase.downloader.downloader.TaskHandle;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.executor.ScheduledExecutor;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载通知服务
 */
public class DownloadNotificationService extends Service {

    private static final String LOG_TAG = "DownloadNotificationService";
    private ScheduledExecutor scheduler;
    /**
     * Time of the latest post, or a future time already booked by enqueueNotification;
     * postNotification only ever moves it forward.
     */
    private static volatile long lastPostTime = 0L;
    /**
     * Slot state: -1 means the slot is disabled, 0 means it is enabled and free, and any other
     * value is the notification id holding the slot.
     */
    private static int foregroundId = -1;
    private static int secondaryForegroundId = -1;
    /**
     * Cleared by cancelNotification when a slot holder's task is not finished; after that
     * shouldSuppress returns false every time, and nothing in this class sets it back to true.
     */
    private static boolean notificationEnabled = true;
    private static boolean ongoingOnly = false;
    private static boolean throttleProgress = false;
    /**
     * Minimum gap between throttled posts, kept within 0..1200 ms by onCreate.
     */
    private static long notifyIntervalMs = 900L;
    /**
     * Read by the throttled progress branch of handleAction and written only by
     * enqueueNotification.
     */
    private static volatile long lastProgressTime = 0L;
    /**
     * Latest not-yet-posted notification per id, waiting for a scheduled flush; every access
     * synchronizes on the array itself.
     */
    private final SparseArray<Notification> pendingNotifications = new SparseArray<>(2);

    /**
     * 这个方法在第一次创建服务的时候调用，在 onStartCommand() 或 onBind() 之前。
     * 如果服务已经在运行，不会调用这个方法。它只被调用一次
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // The executor must exist before any intent arrives, because handleAction drops intents
        // when it is null.
        ensureScheduler();
        //set context
        DownloadComponentRegistry.setAppContext(this);

        DownloadSettings settings = DownloadSettings.getDefault();
        // Mode 1 enables the primary slot, 2 the secondary, and 3 both; any other value leaves the
        // slots as they are. The -1 checks keep a slot that already holds an id, since the static
        // fields outlive a recreated service.
        int foregroundMode = settings.getInt(decrypt_string.decrypt(new int[]{59401, 109, 102, 126, 103, 101, 102, 104, 109, 86, 122, 108, 123, 127, 96, 106, 108, 86, 111, 102, 123, 108, 110, 123, 102, 124, 103, 109}), 0);
        if (foregroundMode == 1 || foregroundMode == 3) {
            if (foregroundId == -1) {
                foregroundId = 0;
            }
        }
        if (foregroundMode == 2 || foregroundMode == 3) {
            if (secondaryForegroundId == -1) {
                secondaryForegroundId = 0;
            }
        }
        ongoingOnly = settings.getBoolean(decrypt_string.decrypt(new int[]{41068, 2, 3, 2, 51, 11, 3, 5, 2, 11, 51, 2, 3, 24, 5, 10, 5, 15, 13, 24, 5, 3, 2, 51, 10, 3, 30, 9, 11, 30, 3, 25, 2, 8}), false);
        throttleProgress = settings.getBoolean(decrypt_string.decrypt(new int[]{5716, 58, 59, 32, 61, 50, 45, 11, 32, 59, 59, 11, 50, 53, 39, 32}), false);
        notifyIntervalMs = settings.getLong(decrypt_string.decrypt(new int[]{14370, 76, 77, 86, 75, 68, 75, 65, 67, 86, 75, 77, 76, 125, 86, 75, 79, 71, 125, 85, 75, 76, 70, 77, 85}), 900L);
        // Negative or too large values fall back to the default; for example, 5000 becomes 900.
        if (notifyIntervalMs < 0 || notifyIntervalMs > 1200L) {
            notifyIntervalMs = 900L;
        }
    }

    /**
     * Creates and starts the executor at most once while the field is non-null.
     */
    private void ensureScheduler() {
        if (scheduler == null) {
            scheduler = new ScheduledExecutor(decrypt_string.decrypt(new int[]{49863, 131, 168, 176, 169, 171, 168, 166, 163, 162, 181, 137, 168, 179, 174, 161, 190, 147, 175, 181, 162, 166, 163}));
            scheduler.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Shutdown failures are swallowed, and the field is cleared so that later handleAction
        // calls stop queuing work.
        if (scheduler != null) {
            try {
                scheduler.shutdown();
            } catch (Throwable ignore) {
            }
            scheduler = null;
        }
    }

    /**
     * 这个方法在每次有 Intent 使用 startService(Intent) 倾向于传递到正在运行的 Service 时都会被调用
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleAction(intent);
        // 服务被系统杀死后不自动重建
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null intent or an empty action is ignored. Otherwise the work runs on the scheduler
     * thread, and an intent arriving after onDestroy is dropped.
     */
    private void handleAction(final Intent intent) {
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // 异步执行任务
        final ScheduledExecutor executor = this.scheduler;
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final NotificationManager manager = (NotificationManager) getSystemService(decrypt_string.decrypt(new int[]{41645, 195, 194, 217, 196, 203, 196, 206, 204, 217, 196, 194, 195}));
                // An id of 0 counts as missing; both the post branch and the cancel branch skip
                // it.
                final int id = intent.getIntExtra(decrypt_string.decrypt(new int[]{28571, 223, 212, 204, 213, 215, 212, 218, 223, 196, 213, 212, 207, 210, 221, 210, 216, 218, 207, 210, 212, 213, 196, 217, 206, 213, 223, 215, 222, 196, 222, 195, 207, 201, 218, 196, 210, 223}), 0);
                if (action.equals(decrypt_string.decrypt(new int[]{3673, 56, 55, 61, 43, 54, 48, 61, 119, 42, 42, 119, 48, 55, 45, 60, 55, 45, 119, 56, 58, 45, 48, 54, 55, 119, 29, 22, 14, 23, 21, 22, 24, 29, 6, 23, 22, 13, 16, 31, 16, 26, 24, 13, 16, 22, 23, 6, 23, 22, 13, 16, 31, 0}))) {
                    // 发送通知
                    Notification notification = (Notification) intent.getParcelableExtra(decrypt_string.decrypt(new int[]{22209, 133, 142, 150, 143, 141, 142, 128, 133, 158, 143, 142, 149, 136, 135, 136, 130, 128, 149, 136, 142, 143, 158, 131, 148, 143, 133, 141, 132, 158, 132, 153, 149, 147, 128}));
                    int status = intent.getIntExtra(decrypt_string.decrypt(new int[]{10945, 133, 142, 150, 143, 141, 142, 128, 133, 158, 143, 142, 149, 136, 135, 136, 130, 128, 149, 136, 142, 143, 158, 132, 153, 149, 147, 128, 158, 146, 149, 128, 149, 148, 146}), 0);
                    if (id != 0 && notification != null && manager != null) {
                        // Status 4 posts only while the task is downloading and its DownloadInfo
                        // allows a progress notice. With throttling on, lastProgressTime must also
                        // be more than notifyIntervalMs old; for example, with an interval of 900
                        // and a last time 1000 ms ago, it posts.
                        if (status == 4) {
                            if (!Downloader.getInstance(DownloadComponentRegistry.getAppContext()).isDownloading(id)) {
                                return;
                            }
                            DownloadInfo downloadInfo = Downloader.getInstance(DownloadComponentRegistry.getAppContext()).getDownloadInfo(id);
                            if (throttleProgress) {
                                long now = System.currentTimeMillis();
                                if (downloadInfo != null && downloadInfo.canNotifyProgress() && now - lastProgressTime > notifyIntervalMs) {
                                    postNotification(manager, id, notification);
                                    downloadInfo.setLastNotifyProgressTime();
                                }
                            } else if (downloadInfo != null && downloadInfo.canNotifyProgress()) {
                                postNotification(manager, id, notification);
                                downloadInfo.setLastNotifyProgressTime();
                            }
                        } else if (status == -2 || status == -3) {
                            if (throttleProgress) {
                                enqueueNotification(manager, id, notification);
                            } else if (scheduler != null) {
                                scheduler.schedule(new Runnable() {
                                    @Override
                                    public void run() {
                                        postNotification(manager, id, notification);
                                    }
                                }, status == -2 ? 50L : 200L);
                            }
                        } else {
                            // All other statuses are posted at once, or merged when throttling is
                            // on.
                            if (throttleProgress) {
                                enqueueNotification(manager, id, notification);
                            } else {
                                postNotification(manager, id, notification);
                            }
                        }
                    }
                } else if (action.equals(decrypt_string.decrypt(new int[]{56184, 25, 22, 28, 10, 23, 17, 28, 86, 11, 11, 86, 17, 22, 12, 29, 22, 12, 86, 25, 27, 12, 17, 23, 22, 86, 60, 55, 47, 54, 52, 55, 57, 60, 39, 54, 55, 44, 49, 62, 49, 59, 57, 44, 49, 55, 54, 39, 59, 57, 54, 59, 61, 52}))) {
                    // 取消通知
                    if (id != 0) {
                        // Cancels the notification, freeing its foreground slot if it holds one.
                        cancelNotification(manager, id);
                    }
                } else if (action.equals(decrypt_string.decrypt(new int[]{11589, 36, 43, 33, 55, 42, 44, 33, 107, 43, 32, 49, 107, 38, 42, 43, 43, 107, 6, 10, 11, 11, 0, 6, 17, 12, 19, 12, 17, 28, 26, 6, 13, 4, 11, 2, 0}))) {
                    // 网络可用时重新开始失败的任务
                    try {
                        // The restart only happens when the permission check passes and the active
                        // network is connected; otherwise the runnable returns quietly.
                        if (DownloadUtils.hasPermission(DownloadNotificationService.this, decrypt_string.decrypt(new int[]{10049, 32, 47, 37, 51, 46, 40, 37, 111, 49, 36, 51, 44, 40, 50, 50, 40, 46, 47, 111, 0, 2, 2, 4, 18, 18, 30, 15, 4, 21, 22, 14, 19, 10, 30, 18, 21, 0, 21, 4}))) {
                            Context context = DownloadNotificationService.this.getApplicationContext();
                            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{11050, 73, 69, 68, 68, 79, 73, 94, 67, 92, 67, 94, 83}));
                            if (connectivityManager == null) {
                                return;
                            }
                            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                            if (info == null || !info.isConnected()) {
                                return;
                            }
                            // The tag list holds Constants.DOWNLOAD_TAG when it is non-empty, plus
                            // one fixed tag. Failed tasks are restarted first, then paused tasks
                            // reserved for Wi-Fi.
                            List<String> downloadTags = new ArrayList<>();
                            if (!TextUtils.isEmpty(Constants.DOWNLOAD_TAG)) {
                                downloadTags.add(Constants.DOWNLOAD_TAG);
                            }
                            downloadTags.add(decrypt_string.decrypt(new int[]{52278, 91, 95, 91, 83, 105, 66, 79, 70, 83, 105, 70, 90, 81}));
                            context = DownloadNotificationService.this.getApplicationContext();
                            if (context != null) {
                                Downloader.getInstance(context).restartAllFailedDownloadTasks(downloadTags);
                                Downloader.getInstance(context).restartAllPauseReserveOnWifiDownloadTasks(downloadTags);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (action.equals(decrypt_string.decrypt(new int[]{50228, 85, 90, 80, 70, 91, 93, 80, 26, 93, 90, 64, 81, 90, 64, 26, 85, 87, 64, 93, 91, 90, 26, 121, 113, 112, 125, 117, 107, 97, 122, 121, 123, 97, 122, 96, 113, 112})) || action.equals(decrypt_string.decrypt(new int[]{15727, 14, 1, 11, 29, 0, 6, 11, 65, 6, 1, 27, 10, 1, 27, 65, 14, 12, 27, 6, 0, 1, 65, 34, 42, 43, 38, 46, 48, 61, 42, 34, 32, 57, 42, 43})) || action.equals(decrypt_string.decrypt(new int[]{14690, 3, 12, 6, 16, 13, 11, 6, 76, 11, 12, 22, 7, 12, 22, 76, 3, 1, 22, 11, 13, 12, 76, 47, 39, 38, 43, 35, 61, 32, 35, 38, 61, 48, 39, 47, 45, 52, 35, 46})) || action.equals(decrypt_string.decrypt(new int[]{26023, 198, 201, 195, 213, 200, 206, 195, 137, 206, 201, 211, 194, 201, 211, 137, 198, 196, 211, 206, 200, 201, 137, 234, 226, 227, 238, 230, 248, 226, 237, 226, 228, 243}))) {
                    // 暂停所有的任务
                    try {
                        // Any of the four actions above pauses every download; failures are only
                        // printed.
                        Downloader.getInstance(DownloadNotificationService.this).pauseAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Merges posts for the same id. If an entry is already pending, its notification is replaced
     * and the scheduled flush posts the newest one. Otherwise delay = notifyIntervalMs minus the
     * time since lastPostTime, clamped to 0..20000. For example, with an interval of 900 and a
     * last post 300 ms ago, the delay is 600.
     */
    private void enqueueNotification(final NotificationManager manager, final int id, final Notification notification) {
        // 节流：合并短时间内同 id 的重复通知
        synchronized (pendingNotifications) {
            int idx = pendingNotifications.indexOfKey(id);
            if (idx >= 0 && idx < pendingNotifications.size()) {
                pendingNotifications.setValueAt(idx, notification);
                return;
            }
        }
        long now = System.currentTimeMillis();
        long elapsed = now - lastPostTime;
        long delay = notifyIntervalMs - elapsed;
        if (delay <= 0) delay = 0L;
        if (delay > 20_000L) delay = 20_000L;
        final long execDelay = delay;
        // 预先记录本次通知的预计发出时间
        long nowAfter = System.currentTimeMillis() + execDelay;
        // Both times are booked at the expected post time, so an immediate enqueue for another id
        // sees elapsed -600 and waits 1500 ms. The 20-second cap bounds this chaining.
        lastProgressTime = nowAfter;
        lastPostTime = nowAfter;
        final ScheduledExecutor executor = this.scheduler;
        // A zero delay posts on the calling thread without touching the map; a positive delay
        // stores the notification and schedules a flush.
        if (execDelay <= 0) {
            postNotification(manager, id, notification);
        } else if (executor != null) {
            synchronized (pendingNotifications) {
                pendingNotifications.put(id, notification);
            }
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    flushPending(manager, id);
                }
            }, execDelay);
        }
    }

    /**
     * Reads and removes under one lock, so a later enqueue for this id starts a new schedule
     * instead of replacing an entry that has already been flushed.
     */
    private void flushPending(NotificationManager manager, int id) {
        Notification n;
        synchronized (pendingNotifications) {
            n = pendingNotifications.get(id);
            pendingNotifications.remove(id);
        }
        if (n != null) {
            postNotification(manager, id, n);
        }
    }

    /**
     * Returns true when the notification may be offered a foreground slot. Foreground offers must
     * still be enabled, the id must not already hold a slot, at least one slot must be 0, the
     * ongoing filter must pass, and on O and later the notification must have a channel. For
     * example, with foregroundId 0, secondaryForegroundId -1 and id 7, it returns true.
     */
    private boolean shouldSuppress(int id, Notification notification) {
        if (!notificationEnabled) return false;
        if (foregroundId == id || secondaryForegroundId == id) return false;
        if (foregroundId != 0 && secondaryForegroundId != 0) return false;
        if (ongoingOnly && (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) return false;
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || !TextUtils.isEmpty(notification.getChannelId());
    }

    private void postNotification(NotificationManager manager, int notificationId, Notification notification) {
        // 满足条件时把该通知交给任务句柄作为前台通知
        if (shouldSuppress(notificationId, notification)) {
            try {
                // The secondary slot is chosen when the task status is 1 and the device is not on
                // Wi-Fi; otherwise the primary slot is chosen.
                boolean secondaryForeground = PollingTask.getInstance().getTaskStatus(notificationId) == 1 && !DownloadUtils.isWifi();
                // The slot is claimed only if the chosen slot is free (0) and the handle reports
                // paused and not finished; in every other case nothing is assigned.
                if ((!secondaryForeground && foregroundId == 0) || (secondaryForeground && secondaryForegroundId == 0)) {
                    TaskHandle taskHandle = PollingTask.getInstance().getTaskHandle(notificationId);
                    if (taskHandle.isPaused() && !taskHandle.isFinished()) {
                        DownloadLogger.info(LOG_TAG, decrypt_string.decrypt(new int[]{14326, 146, 153, 184, 153, 130, 159, 144, 143, 218, 214, 133, 130, 151, 132, 130, 176, 153, 132, 147, 145, 132, 153, 131, 152, 146, 218, 214, 203, 203, 203, 203, 203, 203, 203, 203, 214, 159, 146, 214, 203, 214}) + notificationId + decrypt_string.decrypt(new int[]{28751, 99, 111, 38, 60, 6, 33, 43, 42, 63, 42, 33, 43, 42, 33, 59, 31, 61, 32, 44, 42, 60, 60, 111, 114, 111}) + secondaryForeground);
                        if (secondaryForeground) {
                            secondaryForegroundId = notificationId;
                        } else {
                            foregroundId = notificationId;
                        }
                        taskHandle.notify(notificationId, notification);
                    } else {
                        DownloadLogger.info(LOG_TAG, decrypt_string.decrypt(new int[]{9932, 168, 163, 130, 163, 184, 165, 170, 181, 246, 236, 175, 173, 162, 159, 184, 173, 190, 184, 138, 163, 190, 169, 171, 190, 163, 185, 162, 168, 236, 241, 236, 184, 190, 185, 169, 224, 236, 174, 185, 184, 236, 188, 190, 163, 180, 181, 236, 175, 173, 162, 236, 162, 163, 184, 236, 191, 184, 173, 190, 184, 138, 163, 190, 169, 171, 190, 163, 185, 162, 168, 224, 236, 165, 191, 133, 162, 168, 169, 188, 169, 162, 168, 169, 162, 184, 156, 190, 163, 175, 169, 191, 191, 236, 241, 236}) + secondaryForeground);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if ((foregroundId == notificationId || secondaryForegroundId == notificationId) && ongoingOnly && (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
            cancelNotification(manager, notificationId);
        }
        try {
            // Moves lastPostTime forward only, so a future time booked by enqueueNotification is
            // kept.
            long actualPostDelayed = System.currentTimeMillis();
            if (lastPostTime < actualPostDelayed) {
                lastPostTime = actualPostDelayed;
            }
            // Every path reaches this post; exceptions from the manager are swallowed.
            manager.notify(notificationId, notification);
        } catch (Throwable e) {
            // ignore
        }
    }

    private void cancelNotification(NotificationManager manager, int id) {
        // A slot holder has its slot reset to 0 and its handle updated before the system
        // notification is removed.
        if (foregroundId == id || secondaryForegroundId == id) {
            boolean secondaryForeground = false;
            if (foregroundId == id) {
                foregroundId = 0;
            } else {
                secondaryForeground = true;
                secondaryForegroundId = 0;
            }
            try {
                TaskHandle taskHandle = PollingTask.getInstance().getTaskHandle(id);
                // An unfinished task turns off all later foreground offers and stops the method
                // before any replacement is promoted.
                if (!taskHandle.isFinished()) {
                    notificationEnabled = false;
                    DownloadLogger.warn(LOG_TAG, decrypt_string.decrypt(new int[]{16175, 91, 93, 86, 15, 91, 64, 15, 92, 91, 64, 95, 105, 64, 93, 74, 72, 93, 64, 90, 65, 75, 15, 88, 71, 74, 65, 15, 70, 92, 15, 65, 64, 91, 15, 105, 64, 93, 74, 72, 93, 64, 90, 65, 75, 3, 15, 70, 75, 15, 18, 15}) + id + decrypt_string.decrypt(new int[]{43332, 104, 100, 45, 55, 13, 42, 32, 33, 52, 33, 42, 32, 33, 42, 48, 20, 54, 43, 39, 33, 55, 55, 100, 121, 100}) + secondaryForeground);
                }
                DownloadLogger.info(LOG_TAG, decrypt_string.decrypt(new int[]{58914, 70, 77, 97, 67, 76, 65, 71, 78, 14, 2, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 2, 81, 86, 77, 82, 100, 77, 80, 71, 69, 80, 77, 87, 76, 70, 2, 75, 70, 2, 31, 2}) + id + decrypt_string.decrypt(new int[]{43332, 104, 100, 45, 55, 13, 42, 32, 33, 52, 33, 42, 32, 33, 42, 48, 20, 54, 43, 39, 33, 55, 55, 100, 121, 100}) + secondaryForeground);
                // Called whether or not the task has finished.
                taskHandle.setNotifyState(false, true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                manager.cancel(id);
            } catch (Throwable e) {
                // ignore
            }
            if (!notificationEnabled) {
                return;
            }
            try {
                SparseArray<NotificationRecord> records = DownloadNotificationManager.getInstance().getRecords();
                NotificationRecord record = null;
                if (records != null) {
                    // Scans records from the end for a showable record that is not the cancelled
                    // id, holds no slot, and whose network class (status 1 and not on Wi-Fi)
                    // matches the freed slot. record is reset on each miss, so null after the loop
                    // means no match.
                    for (int i = records.size() - 1; i >= 0; --i) {
                        record = records.valueAt(i);
                        if (record != null) {
                            int recordId = record.getId();
                            if (recordId != id && foregroundId != recordId && secondaryForegroundId != recordId && record.isShowable() && (PollingTask.getInstance().getTaskStatus(record.getId()) == 1 && !DownloadUtils.isWifi()) == secondaryForeground) {
                                break;
                            }
                        }
                        record = null;
                    }
                }
                if (record == null) {
                    return;
                }
                final int recordId = record.getId();
                try {
                    manager.cancel(recordId);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // The record is cancelled and then updated, with foreground true when the
                // Downloader status for its id is 1.
                boolean foreground = Downloader.getInstance(this).getStatus(recordId) == 1;
                DownloadLogger.info(LOG_TAG, decrypt_string.decrypt(new int[]{25811, 183, 188, 144, 178, 189, 176, 182, 191, 255, 243, 166, 163, 183, 178, 167, 182, 157, 188, 167, 186, 181, 186, 176, 178, 167, 186, 188, 189, 243, 186, 183, 243, 238, 243}) + recordId);
                record.update(null, foreground);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                // An id that holds no slot is simply removed, with exceptions ignored.
                manager.cancel(id);
            } catch (Throwable e) {
                // ignore
            }
        }
    }

}
