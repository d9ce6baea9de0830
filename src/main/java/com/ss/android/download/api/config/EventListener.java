package com.ss.android.download.api.config;

import android.content.Context;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public class EventListener {

    public void onEventSend(Context arg0, DownloadModel arg1, DownloadController arg2, DownloadEventConfig arg3) {
    }

    public void onEventSend(Context arg0, DownloadModel arg1, DownloadController arg2, DownloadEventConfig arg3, String arg4, String arg5) {
    }

    public void onOpenApp(Context arg0, DownloadModel arg1, DownloadEventConfig arg2, DownloadController arg3, String arg4, String arg5) {
    }
}
