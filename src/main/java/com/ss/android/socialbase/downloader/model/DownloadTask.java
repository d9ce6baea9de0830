package com.ss.android.socialbase.downloader.model;

import android.util.SparseArray;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.downloader.ChunkStrategy;
import java.util.List;

public class DownloadTask {
    private DownloadInfo downloadInfo;
    private int downloadId;
    private int hashCodeForSameTask;
    private boolean autoSetHashCodeForSameTask;
    private MonitorDepend monitorDepend;
    private DownloadNotificationListener notificationEventListener;
    private NotificationClickCallback notificationClickCallback;
    private IDownloadFileUriProvider fileUriProvider;
    private DownloadDepend depend;
    private List<DownloadCompleteHandler> downloadCompleteHandlers;

    public DownloadTask(DownloadInfo arg0) {
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public int getHashCodeForSameTask() {
        return hashCodeForSameTask;
    }

    public boolean isAutoSetHashCodeForSameTask() {
        return autoSetHashCodeForSameTask;
    }

    public int autoCalAndGetHashCodeForSameTask() {
        return 0;
    }

    public MonitorDepend getMonitorDepend() {
        return monitorDepend;
    }

    public void addListenerToDownloadingSameTask() {
    }

    public void copyListenerFromPendingTask(DownloadTask arg0) {
    }

    public void setNotificationEventListener(DownloadNotificationListener arg0) {
        this.notificationEventListener = arg0;
    }

    public NotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public DownloadNotificationListener getNotificationEventListener() {
        return notificationEventListener;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return fileUriProvider;
    }

    public void removeDownloadListener(int arg0, IDownloadListener arg1, ListenerType arg2, boolean arg3) {
    }

    public void addDownloadListener(int arg0, IDownloadListener arg1, ListenerType arg2, boolean arg3) {
    }

    public boolean canShowNotification() {
        return false;
    }

    public DownloadDepend getDepend() {
        return depend;
    }

    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public void setDownloadCompleteHandlers(List<DownloadCompleteHandler> arg0) {
        this.downloadCompleteHandlers = arg0;
    }

    public void download() {
    }

    public SparseArray<IDownloadListener> getDownloadListeners(int arg0) {
        return null;
    }

    public DownloadTask url(String arg0) {
        return this;
    }

    public DownloadTask backUpUrls(Object arg0) {
        return this;
    }

    public DownloadTask name(String arg0) {
        return this;
    }

    public SparseArray<IDownloadListener> getDownloadListeners(ListenerType arg0) {
        return null;
    }

    public DownloadTask title(String arg0) {
        return this;
    }

    public DownloadTask savePath(String arg0) {
        return this;
    }

    public DownloadTask onlyWifi(Object arg0) {
        return this;
    }

    public DownloadTask extraHeaders(List<HttpHeader> arg0) {
        return this;
    }

    public DownloadTask depend(DownloadDepend arg0) {
        return this;
    }

    public DownloadTask retryCount(int arg0) {
        return this;
    }

    public DownloadTask backUpUrlRetryCount(int arg0) {
        return this;
    }

    public DownloadTask showNotification(boolean arg0) {
        return this;
    }

    public DownloadTask extra(String arg0) {
        return this;
    }

    public DownloadTask mimeType(String arg0) {
        return this;
    }

    public DownloadTask minProgressTimeMsInterval(int arg0) {
        return this;
    }

    public DownloadTask maxProgressCount(int arg0) {
        return this;
    }

    public DownloadTask mainThreadListener(Object arg0) {
        return this;
    }

    public DownloadTask notificationListener(IDownloadListener arg0) {
        return this;
    }

    public DownloadTask notificationEventListener(DownloadNotificationListener arg0) {
        return this;
    }

    public DownloadTask force(boolean arg0) {
        return this;
    }

    public DownloadTask autoResumed(boolean arg0) {
        return this;
    }

    public DownloadTask showNotificationForAutoResumed(boolean arg0) {
        return this;
    }

    public DownloadTask chunkStategy(ChunkStrategy arg0) {
        return this;
    }

    public DownloadTask chunkAdjustCalculator(ChunkAdjustCalculator arg0) {
        return this;
    }

    public boolean needHttpsToHttpRetry(boolean arg0) {
        return false;
    }
}
