package com.ss.android.downloadlib.addownload.prompt;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

public class AdClickListener {

    public void onConfirm(AdDownloadInfo arg0) {
    }

    public void proceed(AdDownloadInfo arg0) {
    }

    public void onDefaultAction(AdDownloadInfo arg0) {
    }
}
