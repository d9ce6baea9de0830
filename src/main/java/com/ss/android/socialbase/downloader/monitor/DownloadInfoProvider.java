package com.ss.android.socialbase.downloader.monitor;

import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import org.json.JSONObject;

public class DownloadInfoProvider extends MonitorDepend implements MonitorListener {

    public void handleEvent(int arg0, String arg1, JSONObject arg2) {
    }
}
