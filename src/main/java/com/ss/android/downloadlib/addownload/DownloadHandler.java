package com.ss.android.downloadlib.addownload;

import android.os.Message;

public interface DownloadHandler {

    void start();

    void stopDownload(boolean arg0);

    boolean isStarted();

    long getStopTime();

    void handleMessage(Message arg0);

    void clearDownload();

    default AdDownloadController2 setContext(Object arg0) {
        return null;
    }

    default AdDownloadController2 addStatusListener(Object arg0, Object arg1) {
        return null;
    }

    default AdDownloadController2 setDownloadModel(Object arg0) {
        return null;
    }

    default AdDownloadController2 setDownloadController(Object arg0) {
        return null;
    }

    default AdDownloadController2 setEventConfig(Object arg0) {
        return null;
    }

    default DownloadHandler setItemClickListener(Object arg0) {
        return this;
    }

    default boolean removeStatusListener(Object arg0) {
        return false;
    }

    default DownloadHandler setModelId(Object arg0) {
        return this;
    }

    default void performAction(Object arg0) {
    }

    default DownloadHandler setDownloadKey(Object arg0) {
        return this;
    }

    default DownloadHandler setButtonClickListener(Object arg0) {
        return this;
    }
}
