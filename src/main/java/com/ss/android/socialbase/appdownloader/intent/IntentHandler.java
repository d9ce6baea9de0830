package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class IntentHandler {
    /** The download's save path, which a handler puts in the intent it builds (JsonIntentBuilder). */
    protected final String savePath;

    public IntentHandler(Context arg0, DownloadSettings arg1, String arg2) {
        this.savePath = arg2;
    }

    public Intent buildIntent() {
        return null;
    }

    public boolean canResolve() {
        return false;
    }
}
