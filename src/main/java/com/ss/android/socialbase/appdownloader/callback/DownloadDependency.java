package com.ss.android.socialbase.appdownloader.callback;

import android.content.Context;

public class DownloadDependency {

    public Builder createNotificationBuilder(Context arg0, String arg1) {
        return null;
    }
}
