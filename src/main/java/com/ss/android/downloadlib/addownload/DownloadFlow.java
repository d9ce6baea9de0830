package com.ss.android.downloadlib.addownload;

import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.downloadlib.jump.MainHandler;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class DownloadFlow {
    private boolean processing;

    public DownloadFlow(MainHandler arg0) {
    }

    public static long getDownloadTime() {
        return 0L;
    }

    public static org.json.JSONObject buildEventParams(String arg0) {
        return null;
    }

    public static boolean tryTrackInstall(DownloadInfo arg0, long arg1) {
        return false;
    }

    public void setPauseClicked(boolean arg0) {
    }

    public boolean isProcessing() {
        return processing;
    }

    /**
     * Runs the steps before a start or resume of download arg0 (arg1 of arg2 bytes held): the caller's
     * callback continues once nothing is pending.
     */
    public void startAdDownload(int arg0, long arg1, long arg2, AdDownloadButtonHandler.DoneCallback arg3) {
        processing = false;
        if (arg3 != null) {
            arg3.onDone();
        }
    }

    public static void handleDownloadFinish(int arg0) {
    }

    public void setInfoHolder(DownloadInfoHolder arg0) {
    }
}
