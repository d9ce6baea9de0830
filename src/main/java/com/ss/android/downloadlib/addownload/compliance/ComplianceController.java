package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;

public class ComplianceController {
    private Activity activity;
    private static volatile ComplianceController sInstance;

    public static ComplianceController getInstance() {
        if (sInstance == null) {
            synchronized (ComplianceController.class) {
                if (sInstance == null) {
                    sInstance = new ComplianceController();
                }
            }
        }
        return sInstance;
    }

    public void setActivity(Activity arg0) {
        this.activity = arg0;
    }

    public void resumeDownload(long arg0) {
    }
}
