package com.ss.android.socialbase.appdownloader.callback;

import android.content.Context;
import androidx.core.app.NotificationCompat;

public class DownloadDependency {

    public NotificationCompat.Builder createNotificationBuilder(Context arg0, String arg1) {
        return null;
    }
}
