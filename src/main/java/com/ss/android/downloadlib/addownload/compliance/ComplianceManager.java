package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;

public class ComplianceManager {
    private static volatile ComplianceManager sInstance;

    public static ComplianceManager getInstance() {
        if (sInstance == null) {
            synchronized (ComplianceManager.class) {
                if (sInstance == null) {
                    sInstance = new ComplianceManager();
                }
            }
        }
        return sInstance;
    }

    public void resumeDownload(long arg0) {
    }

    public Activity takeActivity() {
        return null;
    }
}
