package com.qq.e.comm.plugin.apkmanager.notification;

import android.app.PendingIntent;

/** The intents a download notification opens in each of its states. */
public interface PendingIntentProvider {
    PendingIntent getFinishIntent();

    PendingIntent getProgressMessageIntent();

    PendingIntent getIndeterminateIntent();

    PendingIntent getCompleteIntent();

    PendingIntent getProgressIntent();
}
