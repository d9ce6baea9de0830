package com.ss.android.downloadlib.addownload.prompt;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.install.CancelCallback;

public interface ChainHandler {

    default boolean handle(AdDownloadInfo arg0, int arg1, AdClickListener arg2, CancelCallback arg3) {
        return false;
    }
}
