package com.ss.android.downloadlib.addownload.prompt;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

public class AdClickListener {

    public void onConfirm(AdDownloadInfo arg0) {
    }

    /** The prompts' name for going on with the click once the user has seen the tip. */
    public void proceed(AdDownloadInfo arg0) {
        onConfirm(arg0);
    }

    /** The name the dispatcher uses when no prompt applies: the click goes on at once. */
    public void onDefaultAction(AdDownloadInfo arg0) {
        onConfirm(arg0);
    }
}
