package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.os.Message;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public interface DownloadHandler {

    void start();

    void stopDownload(boolean arg0);

    boolean isStarted();

    long getStopTime();

    void handleMessage(Message arg0);

    void clearDownload();

    default AdDownloadButtonHandler setContext(Context arg0) {
        return null;
    }

    default AdDownloadButtonHandler addStatusListener(int arg0, DownloadStatusChangeListener arg1) {
        return null;
    }

    default AdDownloadButtonHandler setDownloadModel(DownloadModel arg0) {
        return null;
    }

    default AdDownloadButtonHandler setDownloadController(DownloadController arg0) {
        return null;
    }

    default AdDownloadButtonHandler setEventConfig(DownloadEventConfig arg0) {
        return null;
    }

    default DownloadHandler setItemClickListener(OnItemClickListener arg0) {
        return this;
    }

    default boolean removeStatusListener(int arg0) {
        return false;
    }

    default DownloadHandler setModelId(long arg0) {
        return this;
    }

    default void performAction(int arg0) {
    }

    default DownloadHandler setDownloadKey(String arg0) {
        return this;
    }

    default DownloadHandler setButtonClickListener(IDownloadButtonClickListener arg0) {
        return this;
    }
}
