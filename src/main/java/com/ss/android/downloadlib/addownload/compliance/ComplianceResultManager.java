package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import org.json.JSONObject;

public class ComplianceResultManager {
    private static volatile ComplianceResultManager sInstance;

    public static ComplianceResultManager getInstance() {
        if (sInstance == null) {
            synchronized (ComplianceResultManager.class) {
                if (sInstance == null) {
                    sInstance = new ComplianceResultManager();
                }
            }
        }
        return sInstance;
    }

    public void sendResult(int arg0, DownloadInfoHolder arg1, JSONObject arg2) {
    }

    public Object request(DownloadInfoHolder arg0, ComplianceResultCallback arg1) {
        return null;
    }
}
