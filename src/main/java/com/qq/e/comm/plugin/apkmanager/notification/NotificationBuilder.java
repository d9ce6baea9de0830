/*
 * Wraps Notification.Builder behind a small chained interface for title, text, progress, icon,
 * click intent and auto-cancel, followed by build(). create() logs and returns null when
 * construction throws, so callers must check for null. The only implementation passes the platform
 * builder to NotificationHelper and sets a fixed download-done small icon. Its build() falls back
 * to the older getNotification(), and if that also fails it returns null.
 */
package com.qq.e.comm.plugin.apkmanager.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.notification.NotificationHelper;
import com.qq.ads.comm.plugin.util.Logger;

abstract class NotificationBuilder {
    public static NotificationBuilder create(Context context) {
        // Any Throwable, whether from the platform builder or from NotificationHelper, is caught,
        // and the method then returns null.
        CompatBuilder builder = null;
        try {
            builder = new CompatBuilder(context);
        } catch (Throwable t) {
            Logger.log(decrypt_string.decrypt(new int[]{43886, 40, 15, 7, 2, 78, 26, 1, 78, 7, 0, 7, 26, 78, 32, 1, 26, 7, 8, 7, 13, 15, 26, 7, 1, 0, 44, 27, 7, 2, 10, 11, 28}));
        }
        return builder;
    }

    public abstract Notification build();

    public abstract NotificationBuilder setAutoCancel(boolean autoCancel);

    public abstract NotificationBuilder setContentIntent(PendingIntent pendingIntent);

    public abstract NotificationBuilder setContentText(String text);

    public abstract NotificationBuilder setContentTitle(String title);

    public abstract NotificationBuilder setLargeIcon(Bitmap bitmap);

    public abstract NotificationBuilder setProgress(int max, int progress, boolean indeterminate);

    private static class CompatBuilder extends NotificationBuilder {
        private Notification.Builder builder;

        private CompatBuilder(Context context) {
            this.builder = new Notification.Builder(context);
            NotificationHelper.setupBuilder(context, this.builder);
            // The platform needs a small icon before it will display a notification.
            this.builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
        }

        @Override
        public Notification build() {
            try {
                return this.builder.build();
            } catch (Throwable t) {
                // Fall back to the legacy API when build() is unavailable
                try {
                    // getNotification() is the older API for producing a Notification from a
                    // builder.
                    return this.builder.getNotification();
                } catch (Throwable t2) {
                    // Null when neither call works; DownloadNotifier.showNotification then skips
                    // posting.
                    return null;
                }
            }
        }

        @Override
        public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
            // Each setter delegates to the platform builder and returns this, so calls can be
            // chained.
            this.builder.setProgress(max, progress, indeterminate);
            return this;
        }

        @Override
        public NotificationBuilder setContentIntent(PendingIntent intent) {
            this.builder.setContentIntent(intent);
            return this;
        }

        @Override
        public NotificationBuilder setLargeIcon(Bitmap icon) {
            this.builder.setLargeIcon(icon);
            return this;
        }

        @Override
        public NotificationBuilder setContentText(String text) {
            this.builder.setContentText(text);
            return this;
        }

        @Override
        public NotificationBuilder setAutoCancel(boolean autoCancel) {
            this.builder.setAutoCancel(autoCancel);
            return this;
        }

        @Override
        public NotificationBuilder setContentTitle(String title) {
            this.builder.setContentTitle(title);
            return this;
        }
    }
}
