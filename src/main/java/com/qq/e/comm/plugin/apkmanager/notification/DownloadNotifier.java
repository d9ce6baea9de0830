/*
 * Shows and updates one system notification for an APK download task. Each callback hands its work
 * to ThreadUtil.post, fills the shared builder with title, progress bar, text, click intent and
 * optional large icon, builds a Notification and posts it. Every post uses the tag and id read
 * from the task, so each update replaces the previous one. The click intent comes from an optional
 * PendingIntentProvider and the icon from an optional Future. Both are read only when a callback
 * runs. lastProgress and lastUpdateTime throttle onProgress, and start() resets them.
 */
package com.qq.e.comm.plugin.apkmanager.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.notification.NotificationHelper;
import com.qq.ads.comm.plugin.util.SizeFormatter;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.util.concurrent.Future;

public class DownloadNotifier implements DownloadNotification {
    private final NotificationBuilder builder;
    private final NotificationManager notificationManager;
    private final ApkDownloadTask task;
    /**
     * Read once in the constructor and used for every notify call, so all states of this download
     * share one notification slot.
     */
    private String notifyTag;
    private int notifyId;
    private long lastUpdateTime;
    /**
     * Starts at -1 so that the first progress of 1% or more passes the "more than one percent"
     * check, since 1 - (-1) = 2 > 1; a progress of 0 still gives 0 - (-1) = 1 and is dropped.
     */
    private int lastProgress = -1;
    /**
     * Consulted only once it reports done; bitmapLoaded then stops any further reads.
     */
    private Future<Bitmap> bitmapFuture;
    private PendingIntentProvider textProvider;
    private boolean bitmapLoaded = false;

    public DownloadNotifier(Context context, ApkDownloadTask task) {
        this.task = task;
        // May be null if NotificationBuilder.create failed, which is why every callback checks it
        // before doing anything.
        this.builder = NotificationBuilder.create(context);
        this.notificationManager = NotificationHelper.getNotificationManager(context);
        this.notifyTag = task.getString(decrypt_string.decrypt(new int[]{28057, 247, 246, 237, 240, 255, 224, 205, 248, 254}));
        this.notifyId = task.getInt(decrypt_string.decrypt(new int[]{47623, 105, 104, 115, 110, 97, 126, 78, 99}));
    }

    private void showNotification(Notification notification) {
        // A null manager or a null notification (build() can return null) means nothing is posted.
        if (this.notificationManager != null && notification != null) {
            try {
                // Any RuntimeException from notify is swallowed, so a failed post is dropped
                // silently and does not escape the posted runnable.
                this.notificationManager.notify(this.notifyTag, this.notifyId, notification);
            } catch (RuntimeException e) {
            }
        }
    }

    private void refreshNotification() {
    }

    /**
     * Shared setup for most states: no auto-cancel, a title made of a prefix plus the task extra,
     * and the large icon if its future has finished.
     */
    private void prepareNotification() {
        if (this.builder != null) {
            this.builder.setAutoCancel(false).setContentTitle(decrypt_string.decrypt(new int[]{32260, 71015, 76076, 77839, 127353, 98590}) + this.task.getExtra());
            applyLargeIcon();
        }
    }

    private void applyLargeIcon() {
        // If the future is not done yet, nothing happens and a later update tries again; once it
        // is done the icon is loaded at most once.
        if (this.builder != null && !this.bitmapLoaded && this.bitmapFuture != null && this.bitmapFuture.isDone()) {
            // Set before get(), so a failing or null result is never retried.
            this.bitmapLoaded = true;
            try {
                // get() does not block here because isDone() was checked; exceptions from a failed
                // or cancelled task are caught and ignored.
                Bitmap bitmap = this.bitmapFuture.get();
                if (bitmap != null) {
                    this.builder.setLargeIcon(bitmap);
                }
            } catch (Throwable t) {
            }
        }
    }

    @Override
    public void onComplete() {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (DownloadNotifier.this.builder != null) {
                    DownloadNotifier.this.prepareNotification();
                    // A full, determinate bar at 100 of 100.
                    DownloadNotifier.this.builder.setProgress(100, 100, false);
                    DownloadNotifier.this.builder.setContentText(decrypt_string.decrypt(new int[]{58938, 108593, 92487, 114102, 99370, 104067, 112577, 114099, 93951}));
                    if (DownloadNotifier.this.textProvider != null) {
                        DownloadNotifier.this.builder.setContentIntent(DownloadNotifier.this.textProvider.getCompleteIntent());
                    }
                    Notification notification = DownloadNotifier.this.builder.build();
                    DownloadNotifier.this.refreshNotification();
                    DownloadNotifier.this.showNotification(notification);
                }
            }
        });
    }

    @Override
    public void onProgress(final long current, final long total) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (DownloadNotifier.this.builder != null) {
                    // Percentage of current over total, e.g. 512 of 2048 bytes gives (100 * 512) /
                    // 2048 = 25; a total of zero or less leaves it at 0.
                    int progress = 0;
                    if (total > 0) {
                        progress = (int) ((100 * current) / total);
                    }
                    long now = System.currentTimeMillis();
                    // Update at most once per second and only when progress moved by more than one percent
                    if (progress - DownloadNotifier.this.lastProgress > 1 && now - DownloadNotifier.this.lastUpdateTime > 1000) {
                        // Both marks move only when an update is shown. For example, from 24% a
                        // call at 25% is dropped, but a call at 26% arriving more than a second
                        // later is shown. A lower percentage never passes, so a restarted download
                        // relies on start() resetting them.
                        DownloadNotifier.this.lastProgress = progress;
                        DownloadNotifier.this.lastUpdateTime = now;
                        DownloadNotifier.this.prepareNotification();
                        DownloadNotifier.this.builder.setProgress(100, DownloadNotifier.this.lastProgress, false);
                        // The text is a prefix, the formatted current size, a separator and the
                        // formatted total size.
                        DownloadNotifier.this.builder.setContentText(decrypt_string.decrypt(new int[]{1389, 88223, 89825, 92029, 129655}) + SizeFormatter.formatSize(current) + decrypt_string.decrypt(new int[]{26780, 176, 67751, 78267, 78995, 104326}) + SizeFormatter.formatSize(total));
                        if (DownloadNotifier.this.textProvider != null) {
                            DownloadNotifier.this.builder.setContentIntent(DownloadNotifier.this.textProvider.getProgressIntent());
                        }
                        Notification notification = DownloadNotifier.this.builder.build();
                        if (progress % 10 == 0) {
                            DownloadNotifier.this.refreshNotification();
                        }
                        DownloadNotifier.this.showNotification(notification);
                    }
                }
            }
        });
    }

    @Override
    public void setIntentProvider(PendingIntentProvider pendingIntentProvider) {
        // Read at each later update; while it is null, click intents on the builder are left as
        // they were.
        this.textProvider = pendingIntentProvider;
    }

    @Override
    public void onIndeterminate(final String text) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (DownloadNotifier.this.builder != null) {
                    DownloadNotifier.this.prepareNotification();
                    // Indeterminate bar showing the caller's text.
                    DownloadNotifier.this.builder.setProgress(100, 100, true);
                    DownloadNotifier.this.builder.setContentText(text);
                    if (DownloadNotifier.this.textProvider != null) {
                        DownloadNotifier.this.builder.setContentIntent(DownloadNotifier.this.textProvider.getIndeterminateIntent());
                    }
                    Notification notification = DownloadNotifier.this.builder.build();
                    DownloadNotifier.this.refreshNotification();
                    DownloadNotifier.this.showNotification(notification);
                }
            }
        });
    }

    @Override
    public void setIconFuture(Future<Bitmap> future) {
        // If a future has already been consumed, a future set later is never read, because
        // bitmapLoaded stays true.
        this.bitmapFuture = future;
    }

    /**
     * Final state. It uses the task's own icon instead of the future and titles the notification
     * with the task extra alone. It does not set the progress bar, so the builder keeps whatever
     * bar the last update left.
     */
    public void onFinish() {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (DownloadNotifier.this.builder != null) {
                    if (DownloadNotifier.this.textProvider != null) {
                        DownloadNotifier.this.builder.setContentIntent(DownloadNotifier.this.textProvider.getFinishIntent());
                    }
                    if (DownloadNotifier.this.task.getIcon() != null) {
                        DownloadNotifier.this.builder.setLargeIcon(DownloadNotifier.this.task.getIcon());
                    }
                    DownloadNotifier.this.builder.setContentText(decrypt_string.decrypt(new int[]{29764, 66813, 75199, 73835, 75500})).setContentTitle(DownloadNotifier.this.task.getExtra()).setAutoCancel(false);
                    Notification notification = DownloadNotifier.this.builder.build();
                    DownloadNotifier.this.refreshNotification();
                    DownloadNotifier.this.showNotification(notification);
                }
            }
        });
    }

    @Override
    public void onProgressMessage(final String text) {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (DownloadNotifier.this.builder != null) {
                    // Sets title and icon itself instead of calling prepareNotification, then
                    // keeps the bar at the last shown percentage.
                    DownloadNotifier.this.builder.setAutoCancel(false).setContentTitle(decrypt_string.decrypt(new int[]{31537, 73139, 76653, 79162, 128076, 99371}) + DownloadNotifier.this.task.getExtra());
                    DownloadNotifier.this.applyLargeIcon();
                    DownloadNotifier.this.builder.setProgress(100, DownloadNotifier.this.lastProgress, false);
                    DownloadNotifier.this.builder.setContentText(text);
                    if (DownloadNotifier.this.textProvider != null) {
                        DownloadNotifier.this.builder.setContentIntent(DownloadNotifier.this.textProvider.getProgressMessageIntent());
                    }
                    Notification notification = DownloadNotifier.this.builder.build();
                    DownloadNotifier.this.refreshNotification();
                    DownloadNotifier.this.showNotification(notification);
                }
            }
        });
    }

    @Override
    public void start() {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (DownloadNotifier.this.builder != null) {
                    DownloadNotifier.this.prepareNotification();
                    // Resets throttling so the first progress after a restart is shown even if it
                    // is below the previous run's last value.
                    DownloadNotifier.this.lastProgress = -1;
                    DownloadNotifier.this.lastUpdateTime = 0;
                    // An indeterminate bar is shown until the first throttled progress update
                    // replaces it.
                    DownloadNotifier.this.builder.setContentText(decrypt_string.decrypt(new int[]{58349, 102468, 111314, 112528, 110054, 93328, 110016})).setProgress(100, 100, true);
                    if (DownloadNotifier.this.textProvider != null) {
                        DownloadNotifier.this.builder.setContentIntent(DownloadNotifier.this.textProvider.getProgressIntent());
                    }
                    Notification notification = DownloadNotifier.this.builder.build();
                    DownloadNotifier.this.refreshNotification();
                    DownloadNotifier.this.showNotification(notification);
                }
            }
        });
    }
}
