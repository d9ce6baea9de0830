package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import java.util.List;

public class RemoteDownloadDao {

    public void deleteSegments(int arg0) {
    }

    public void insertSegment(DownloadSegment arg0) {
    }

    public void updateProgress(int arg0, int arg1, long arg2) {
    }

    public void updateChunkProgress(int arg0, int arg1, int arg2, long arg3) {
    }

    public void updateChunkStatus(int arg0, int arg1, int arg2, int arg3) {
    }

    public void removeInfo(int arg0) {
    }

    public void deleteInfo(int arg0) {
    }

    public void clearAll() {
    }

    public void putInfo(DownloadInfo arg0) {
    }

    public void updateSegments(int arg0, List<DownloadSegment> arg1) {
    }
}
