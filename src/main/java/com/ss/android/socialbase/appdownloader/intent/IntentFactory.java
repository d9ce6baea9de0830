package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import org.json.JSONObject;

public class IntentFactory {

    public static IntentHandler createHandler(Context arg0, String arg1, JSONObject arg2, DownloadInfo arg3) {
        return null;
    }

    public static boolean canHandleIntent(Context arg0, String arg1, JSONObject arg2, DownloadSettings arg3) {
        return false;
    }
}
