package com.ss.android.downloadlib;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import org.json.JSONObject;

public class AdDownloadJsonFiller {

    public static void appendInstallInfo(JSONObject arg0, DownloadInfo arg1) {
    }
}
