package com.ss.android.socialbase.appdownloader.notification;

import android.content.Context;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.notification.NotificationRecord;

public class MonitorListener implements IDownloadListener {

    public MonitorListener(NotificationRecord arg0) {
    }

    public MonitorListener(Context arg0, int arg1, String arg2, String arg3, String arg4, String arg5) {
    }
}
