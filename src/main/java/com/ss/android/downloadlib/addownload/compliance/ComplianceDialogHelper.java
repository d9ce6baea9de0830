package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;

public class ComplianceDialogHelper {
    private static volatile ComplianceDialogHelper sInstance;

    public static ComplianceDialogHelper getInstance() {
        if (sInstance == null) {
            synchronized (ComplianceDialogHelper.class) {
                if (sInstance == null) {
                    sInstance = new ComplianceDialogHelper();
                }
            }
        }
        return sInstance;
    }

    public boolean tryShow(DownloadInfoHolder arg0) {
        return false;
    }

    public boolean isEnabled(AdDownloadModel arg0) {
        return false;
    }

    public boolean isEnabled(DownloadModel arg0) {
        return false;
    }
}
