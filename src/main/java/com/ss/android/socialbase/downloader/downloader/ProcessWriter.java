package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class ProcessWriter {

    public void saveInfo(DownloadInfo arg0) {
    }

    public void writeSegmentProgress(int arg0, int arg1, int arg2, long arg3) {
    }

    public void writeSegmentProgress(int arg0, int arg1, long arg2) {
    }
}
