package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class IntentHandler {

    public IntentHandler(Context arg0, DownloadSettings arg1, String arg2) {
    }

    public Intent buildIntent() {
        return null;
    }

    public boolean canResolve() {
        return false;
    }
}
