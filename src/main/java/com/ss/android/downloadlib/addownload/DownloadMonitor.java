package com.ss.android.downloadlib.addownload;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadRecord;
import com.ss.android.downloadlib.addownload.model.DownloadInfoHolder;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import org.json.JSONObject;

public class DownloadMonitor {

    public void addModel(DownloadModel arg0) {
    }

    public AdDownloadInfo getAdInfoById(long arg0) {
        return null;
    }

    public void save(AdDownloadInfo arg0) {
    }

    public void putController(long arg0, DownloadController arg1) {
    }

    public void putEventConfig(long arg0, DownloadEventConfig arg1) {
    }

    public void removeTaskMainListener(int arg0) {
    }

    public DownloadModel getModel(long arg0) {
        return null;
    }

    public DownloadInfoHolder getInfoHolder(long arg0) {
        return null;
    }

    public void sendResult(int arg0, DownloadInfoHolder arg1, JSONObject arg2) {
    }

    public Object request(DownloadInfoHolder arg0, Object arg1) {
        return null;
    }

    public void sendClickEvent(long arg0, int arg1) {
    }

    public void sendFunnelEvent(long arg0, boolean arg1, int arg2) {
    }

    public boolean isEnabled(AdDownloadModel arg0) {
        return false;
    }

    public boolean tryShow(DownloadInfoHolder arg0) {
        return false;
    }

    public AdDownloadInfo getAdInfoByDownload(DownloadInfo arg0) {
        return null;
    }

    public DownloadInfo getDownloadInfo(int arg0) {
        return null;
    }

    public void sendEvent(String arg0, AdDownloadInfo arg1) {
    }

    public void sendUserEvent(String arg0, AdDownloadInfo arg1) {
    }

    public boolean canResume(int arg0) {
        return false;
    }

    public boolean isTaskActive(int arg0) {
        return false;
    }

    public void sendErrorEvent(long arg0, BaseException arg1) {
    }

    public void removeModel(long arg0) {
    }

    public int getDownloadId(String arg0, String arg1) {
        return 0;
    }

    public DownloadInfo getDownloadInfo(String arg0, String arg1) {
        return null;
    }

    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo arg0) {
        return false;
    }

    public void setMainThreadListener(int arg0, IDownloadListener arg1, boolean arg2) {
    }

    public void setMainThreadListener(int arg0, IDownloadListener arg1) {
    }

    public DownloadInfoHolder getHolder(long arg0) {
        return null;
    }

    public AdDownloadInfo getAdInfo(Object arg0) {
        return null;
    }

    public void sendActionEventById(long arg0, int arg1) {
    }

    public void sendDownloadEvent(DownloadInfo arg0) {
    }

    public void sendLabelEvent(String arg0, int arg1, DownloadInfoHolder arg2) {
    }

    public void sendActionEvent(long arg0, int arg1, DownloadInfo arg2) {
    }

    public boolean cancel(int arg0) {
        return false;
    }

    public void sendAdEventWithExtras(String arg0, JSONObject arg1, DownloadInfoHolder arg2) {
    }

    public void addAdInfo(AdDownloadInfo arg0) {
    }

    public AdDownloadInfo getAdInfo(long arg0) {
        return null;
    }

    public void sendClickEvent(DownloadRecord arg0, int arg1) {
    }

    public void logDebug(String arg0, String arg1, String arg2) {
    }

    public void addDownloadInfo(AdDownloadInfo arg0) {
    }

    public void clearDownloadData(int arg0) {
    }

    public DownloadModel getModel(DownloadInfo arg0) {
        return null;
    }

    public int getDownloadId(String arg0, boolean arg1) {
        return 0;
    }

    public DownloadInfo getDownloadInfo(String arg0, boolean arg1) {
        return null;
    }

    public int getDownloadId(String arg0, CharSequence arg1) {
        return 0;
    }

    public boolean isEnabled(DownloadModel arg0) {
        return false;
    }

    public DownloadInfo getDownloadInfo(String arg0, CharSequence arg1) {
        return null;
    }
}
