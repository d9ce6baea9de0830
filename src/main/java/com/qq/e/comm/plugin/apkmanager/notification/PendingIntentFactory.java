/*
 * Supplies click intents for the download notification. Progress and progress-message states open
 * an activity intent aimed at the ad activity. Complete and indeterminate states start a service
 * from a flagged copy of the base intent. The finish state opens an activity with the base intent
 * itself. The activity and service intents are built on first use and cached, so later calls reuse
 * the same extras.
 */
package com.qq.e.comm.plugin.apkmanager.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.IntentExtras;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.ads.comm.plugin.util.CustomActivityNames;

public class PendingIntentFactory implements PendingIntentProvider {
    private final Intent baseIntent;
    private final ApkDownloadTask task;
    private final Context context;
    private Intent activityIntent;
    private Intent serviceIntent;

    public PendingIntentFactory(Intent baseIntent, ApkDownloadTask task, Context context) {
        this.baseIntent = baseIntent;
        this.task = task;
        this.context = context;
    }

    /**
     * Above SDK R one flag constant is used; at or below R the same constant is used only when
     * CODENAME equals a fixed value, and another constant otherwise.
     */
    private PendingIntent createPendingIntent(boolean forActivity) {
        int flags;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            flags = 33554432;
        } else {
            String codeName = Build.VERSION.CODENAME;
            flags = !decrypt_string.decrypt(new int[]{38364, 143}).equals(codeName) ? 134217728 : 33554432;
        }
        Context target = this.context;
        if (forActivity) {
            // Built once. The activity name and loader id are read only on this first call, and
            // later calls reuse the cached intent.
            if (this.activityIntent == null) {
                this.activityIntent = new Intent();
                this.activityIntent.setClassName(target, CustomActivityNames.getAdActivityName());
                this.activityIntent.putExtra(decrypt_string.decrypt(new int[]{46927, 40, 43, 59, 16, 46, 44, 59, 38, 57, 38, 59, 54, 16, 43, 42, 35, 42, 40, 46, 59, 42, 16, 33, 46, 34, 42}), decrypt_string.decrypt(new int[]{62482, 118, 125, 101, 124, 126, 125, 115, 118, 95, 115, 124, 115, 117, 119}));
                Intent intent = this.activityIntent;
                String id = PluginManager.getInstance().getLoader().getId();
                intent.putExtra(decrypt_string.decrypt(new int[]{16080, 177, 160, 160, 185, 180}), id);
            }
            // Activity intents use request code 0, while the service variant uses the task code.
            return PendingIntent.getActivity(target, 0, this.activityIntent, flags);
        }
        if (this.serviceIntent == null) {
            // Copied, so baseIntent stays unmodified for getFinishIntent, which passes it
            // directly.
            this.serviceIntent = new Intent(this.baseIntent);
            IntentExtras.putFlag(this.serviceIntent, true);
        }
        return PendingIntent.getService(target, this.task.getCode(), this.serviceIntent, flags);
    }

    @Override
    public PendingIntent getFinishIntent() {
        int flag;
        // From M onward a nonzero flag constant is passed; below M no flags are passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag = 67108864;
        } else {
            flag = 0;
        }
        // An activity PendingIntent built from the base intent itself, with the task code as
        // request code.
        return PendingIntent.getActivity(this.context, this.task.getCode(), this.baseIntent, flag);
    }

    @Override
    public PendingIntent getProgressMessageIntent() {
        return createPendingIntent(true);
    }

    @Override
    public PendingIntent getIndeterminateIntent() {
        return createPendingIntent(false);
    }

    @Override
    public PendingIntent getCompleteIntent() {
        return createPendingIntent(false);
    }

    @Override
    public PendingIntent getProgressIntent() {
        return createPendingIntent(true);
    }
}
