package com.ss.android.downloadlib;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import org.json.JSONObject;

public class DownloadDetailsHelper {

    public static void fillDownloadDetails(JSONObject arg0, DownloadInfo arg1) {
    }
}
