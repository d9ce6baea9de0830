package com.ss.android.downloadlib.addownload.install;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

public class ActionCallback {

    public void onContinue() {
    }

    public void onConfirm() {
    }

    public void onAction() {
    }

    public void onCancel() {
    }

    public static void clearCallback(AdDownloadInfo arg0) {
    }
}
