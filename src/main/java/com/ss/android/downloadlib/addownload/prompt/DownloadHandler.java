package com.ss.android.downloadlib.addownload.prompt;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

public interface DownloadHandler {

    default boolean handle(AdDownloadInfo arg0, int arg1, AdClickListener arg2) {
        return false;
    }
}
