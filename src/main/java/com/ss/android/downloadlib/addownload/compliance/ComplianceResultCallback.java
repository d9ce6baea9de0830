package com.ss.android.downloadlib.addownload.compliance;

public class ComplianceResultCallback {

    public void onResult(String arg0) {
    }

    public void onFailed() {
    }
}
