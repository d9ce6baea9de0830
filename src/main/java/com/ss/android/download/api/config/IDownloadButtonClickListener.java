package com.ss.android.download.api.config;

public class IDownloadButtonClickListener {

    public void handleComplianceDialog(boolean arg0) {
    }

    public void handleMarketFailedComplianceDialog() {
    }
}
