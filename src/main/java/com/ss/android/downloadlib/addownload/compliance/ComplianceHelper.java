package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.download.api.download.DownloadModel;

public class ComplianceHelper {
    private static volatile ComplianceHelper sInstance;

    public static ComplianceHelper getInstance() {
        if (sInstance == null) {
            synchronized (ComplianceHelper.class) {
                if (sInstance == null) {
                    sInstance = new ComplianceHelper();
                }
            }
        }
        return sInstance;
    }

    public boolean isDeepLinkUrlValid(DownloadModel arg0) {
        return false;
    }
}
