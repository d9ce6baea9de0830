package com.ss.android.downloadlib.addownload;

import android.content.Context;

public class AdDownloadHandler {
    private Context context;
    private long modelId;
    private boolean started;
    private long stopTime;

    public void setContext(Context arg0) {
        this.context = arg0;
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
}
