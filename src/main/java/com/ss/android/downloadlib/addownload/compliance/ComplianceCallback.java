package com.ss.android.downloadlib.addownload.compliance;

public class ComplianceCallback {

    public void onFailure() {
    }

    public void onSuccess(String arg0) {
    }
}
