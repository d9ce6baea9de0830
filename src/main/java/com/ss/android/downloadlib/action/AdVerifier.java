package com.ss.android.downloadlib.action;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

public class AdVerifier {

    public Object verify(AdDownloadInfo arg0, ResultCallback arg1, int arg2) {
        return null;
    }
}
