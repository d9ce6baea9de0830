package com.qq.e.comm.plugin.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** The notification service, and the channel that the SDK's download notifications use. */
public final class NotificationHelper {
    static final String CHANNEL_ID = "gdt_download";
    static final String CHANNEL_NAME = "Downloads";

    private NotificationHelper() {
    }

    public static NotificationManager getNotificationManager(Context context) {
        return context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** From Android 8 a notification needs a channel: the download channel is made and set. */
    public static void setupBuilder(Context context, Notification.Builder builder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = getNotificationManager(context);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
        builder.setChannelId(CHANNEL_ID);
    }
}
