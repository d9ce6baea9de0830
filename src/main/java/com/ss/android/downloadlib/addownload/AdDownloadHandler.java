package com.ss.android.downloadlib.addownload;

import android.content.Context;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public class AdDownloadHandler {
    private Context context;
    private long modelId;
    private boolean started;
    private long stopTime;

    public AdDownloadHandler setContext(Context arg0) {
        this.context = arg0;
        return this;
    }

    public boolean removeStatusListener(int arg0) {
        return false;
    }

    public void stopDownload(boolean arg0) {
    }

    public void setModelId(long arg0) {
        this.modelId = arg0;
    }

    public boolean isStarted() {
        return started;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void clearDownload() {
    }

    public void addStatusListener(int arg0, DownloadStatusChangeListener arg1) {
    }
}
