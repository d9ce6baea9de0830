package com.ss.android.downloadlib.addownload.install;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

/**
 * The answer to a prompt dialog: its positive button (onAction, which the prompts take under
 * onAction, onConfirm or onContinue) or its cancel button.
 */
public class ActionCallback {

    public void onContinue() {
    }

    public void onConfirm() {
        onContinue();
    }

    public void onAction() {
        onConfirm();
    }

    public void onCancel() {
    }

    public static void clearCallback(AdDownloadInfo arg0) {
    }
}
