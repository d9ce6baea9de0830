/*
 * A lazily created singleton drives one progress notification for downloads. init must store the
 * context and NotificationManager first, or showProgress does nothing. The channelId field gates
 * callers: while it holds a non-empty value, only calls passing an equal id update the
 * notification. The system channel and the builder are created on first use and then reused.
 * cancel removes notification 11 and resets channelId to a decoded constant.
 */
package com.vivo.mobilead.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobad.host.R;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.util.ResourceUtils;

/**
 * 通知栏帮助类
 */
public class NotificationHelper {

    private Context context;
    private NotificationManager notificationManager;
    private Notification.Builder builder;
    private String channelId = decrypt_string.decrypt(new int[]{55251});
    private Bitmap largeIcon;
    private NotificationChannel channel;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance
     * across threads.
     */
    private volatile static NotificationHelper sInstance;
    private String imageUrl;

    private NotificationHelper() {

    }

    public static NotificationHelper getInstance() {
        if (sInstance == null) {
            synchronized (NotificationHelper.class) {
                if (sInstance == null) {
                    sInstance = new NotificationHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * DownloadUtils.initDownloader calls this. Until then, showProgress returns early.
     */
    public void init(Context context) {
        notificationManager = (NotificationManager) context.getSystemService(decrypt_string.decrypt(new int[]{26049, 175, 174, 181, 168, 167, 168, 162, 160, 181, 168, 174, 175}));
        this.context = context;
    }

    public void showProgress(float progress, String imageUrl, String channelId) {
        if (notificationManager == null || context == null) {
            return;
        }
        // A different caller's id is ignored while the stored id is non-empty. Otherwise the
        // argument becomes the stored id.
        if (!TextUtils.isEmpty(this.channelId) && !this.channelId.equals(channelId)) {
            return;
        }
        this.channelId = channelId;
        // 兼容android 8.0, 在8.0系统新增NotificationChannel属性
        int sdkVersion = Build.VERSION.SDK_INT;
        String CHANNEL_ONE_ID = decrypt_string.decrypt(new int[]{53211, 186, 191, 132, 191, 182, 132, 184, 179, 186, 181, 190, 183, 132, 184, 180, 182, 182, 180, 181});
        // Created once on API 26+, with lights, vibration and sound disabled. Its fixed decoded id
        // is unrelated to the channelId field.
        if (sdkVersion >= 26 && channel == null) {
            channel = new NotificationChannel(
                    CHANNEL_ONE_ID,
                    CHANNEL_ONE_ID,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(decrypt_string.decrypt(new int[]{56524, 168, 169, 191, 175, 190, 163, 188, 184, 165, 163, 162}));
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            channel.enableLights(false);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            channel.enableVibration(false);
            channel.setSound(null, null);
            // 注册渠道
            notificationManager.createNotificationChannel(channel);
        }
        // Built once and reused, so the properties set below apply to every later update.
        if (builder == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, CHANNEL_ONE_ID);
            } else {
                builder = new Notification.Builder(context);
            }
            // 如果尚未创建builder, 则进行builder属性初始化
            builder.setAutoCancel(false)
                    .setOngoing(false).setSmallIcon(R.drawable.vivo_module_ad_download)
                    .setPriority(Notification.PRIORITY_DEFAULT);
        }
        // A new non-empty image URL replaces the cached bitmap from ResourceCache. setLargeIcon is
        // called only in the null branch below.
        if (!TextUtils.isEmpty(imageUrl) && !imageUrl.equals(this.imageUrl)) {
            this.imageUrl = imageUrl;
            this.largeIcon = ResourceCache.getInstance().getBitmap(this.imageUrl);
        }
        // This retries the cache and falls back to a bundled bitmap from ResourceUtils.
        if (largeIcon == null) {
            largeIcon = ResourceCache.getInstance().getBitmap(this.imageUrl);
            if (largeIcon == null) {
                largeIcon = ResourceUtils.loadBitmap(context, decrypt_string.decrypt(new int[]{43654, 240, 239, 240, 233, 217, 235, 233, 226, 243, 234, 227, 217, 227, 254, 239, 242, 217, 224, 234, 233, 231, 242, 217, 226, 227, 224, 231, 243, 234, 242, 168, 246, 232, 225}));
            }
            builder.setLargeIcon(largeIcon);
        }
        if (builder != null && notificationManager != null) {
            // The title is a decoded prefix, the truncated percent and a decoded suffix. For
            // example, progress 42.9 shows 42, and setProgress also uses 42 out of 100.
            String sb = decrypt_string.decrypt(new int[]{49057, 120002, 125065, 127402, 78044, 127372, 143, 143, 143}) + ((int) progress) + decrypt_string.decrypt(new int[]{37898, 47});
            builder.setContentTitle(sb);
            builder.setProgress(100, (int) progress, false);
            // Fixed id 11, the same one cancel uses, so each update replaces the previous
            // notification.
            notificationManager.notify(11, builder.build());
        }
    }

    public void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(11);
        }
        channelId = decrypt_string.decrypt(new int[]{25108});
    }
}
