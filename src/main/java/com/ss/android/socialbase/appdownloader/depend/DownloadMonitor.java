package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.List;

public class DownloadMonitor {

    public void onDownloadsChecked(List<DownloadInfo> arg0) {
    }

    public void onResumeResult(DownloadInfo arg0, boolean arg1) {
    }

    public DownloadInfo getDownloadInfo(Integer arg0) {
        return null;
    }
}
