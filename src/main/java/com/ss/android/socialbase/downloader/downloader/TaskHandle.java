package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class TaskHandle {
    private boolean paused;
    private boolean finished;

    public boolean isPaused() {
        return paused;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setNotifyState(boolean arg0, boolean arg1) {
    }

    public void notify(int arg0, Notification arg1) {
        Context context = DownloadComponentRegistry.getAppContext();
        NotificationManager manager = context == null ? null : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && arg1 != null) {
            manager.notify(arg0, arg1);
        }
    }
}
