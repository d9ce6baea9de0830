package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;

import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadProcessCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHandler;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.downloader.IRemoteDownloadService;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.List;

/**
 * The independent-process download service's binder (RemoteDownloadProxy.onBind): each call of
 * RemoteDownloaderProxy is done by this process's downloader and local manager. An enqueued task is
 * run here by the task manager; the binder is used in-process (no marshalling).
 */
public class RemoteDownloadBinder extends IRemoteDownloadService.Stub {

    private static IDownloadManager local() {
        return DownloadHandlerProvider.getHandler(false);
    }

    private static Downloader downloader() {
        return Downloader.getInstance(DownloadComponentRegistry.getAppContext());
    }

    private static DownloadServiceHandler service() {
        return DownloadComponentRegistry.getIndependentServiceHandler();
    }

    private static ListenerType listenerType(int ordinal) {
        ListenerType[] types = ListenerType.values();
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : ListenerType.MAIN;
    }

    @Override
    public boolean cancelNotification(int id) {
        local().cancelNotification(id);
        return true;
    }

    @Override
    public void pause(int id) {
        downloader().pause(id);
    }

    @Override
    public boolean cancel(int id, boolean deleteFile) {
        return downloader().cancel(id, deleteFile);
    }

    @Override
    public boolean isDownloading(int id) {
        return downloader().isDownloading(id);
    }

    @Override
    public void resume(int id) {
        downloader().resume(id);
    }

    @Override
    public void restart(int id) {
        downloader().restart(id);
    }

    @Override
    public void pauseAll() {
        downloader().pauseAll();
    }

    @Override
    public long getCurBytes(int id) {
        DownloadInfo info = getDownloadInfo(id);
        return info == null ? 0 : info.getCurBytes();
    }

    @Override
    public int getStatus(int id) {
        return downloader().getStatus(id);
    }

    @Override
    public boolean isDownloadFinished(int id) {
        DownloadInfo info = getDownloadInfo(id);
        return info != null && info.getStatus() == -3;
    }

    @Override
    public DownloadInfo getDownloadInfo(int id) {
        return downloader().getDownloadInfo(id);
    }

    @Override
    public List<DownloadInfo> getDownloadInfosByUrl(String url) {
        return downloader().getDownloadInfoList(url);
    }

    @Override
    public List<DownloadChunk> getDownloadChunks(int id) {
        return local().getDownloadChunks(id);
    }

    @Override
    public List<DownloadInfo> getFailedDownloadInfos(String mimeType) {
        return local().getFailedDownloadInfos(mimeType);
    }

    @Override
    public List<DownloadInfo> getSuccessfulDownloadInfos(String mimeType) {
        return downloader().getSuccessedDownloadInfosWithMimeType(mimeType);
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        return local().getAllDownloadInfo();
    }

    @Override
    public void clearDownloadData(List<String> ids) {
        local().clearDownloadData(ids);
    }

    @Override
    public void removeDownloadData(List<String> ids) {
        local().removeDownloadData(ids);
    }

    @Override
    public void deleteDownload(int id, boolean deleteFile) {
        local().deleteDownload(id, deleteFile);
    }

    @Override
    public void forceRestart(int id) {
        local().forceRestart(id);
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo info) {
        return local().updateDownloadInfo(info);
    }

    @Override
    public void startForeground(int id, Notification notification) {
        service().startForeground(id, notification);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        service().stopForeground(removeNotification);
    }

    @Override
    public boolean isServiceForeground() {
        return service().isForeground();
    }

    @Override
    public List<DownloadInfo> getUnfinishedDownloadInfos(String mimeType) {
        return downloader().getUnCompletedDownloadInfosWithMimeType(mimeType);
    }

    @Override
    public List<DownloadInfo> getActiveDownloadInfos(String mimeType) {
        return downloader().getDownloadingDownloadInfosWithMimeType(mimeType);
    }

    @Override
    public boolean canResume(int id) {
        return downloader().canResume(id);
    }

    @Override
    public boolean isCacheReady() {
        return local().isCacheReady();
    }

    @Override
    public void syncDownloadChunks(int id, List<DownloadChunk> chunks) {
        local().syncDownloadChunks(id, chunks);
    }

    @Override
    public void setWifiRequired(int id, boolean required) {
        local().setWifiRequired(id, required);
    }

    @Override
    public int getProcessStatus(int id) {
        return local().getProcessStatus(id);
    }

    @Override
    public void addDownloadChunk(DownloadChunk chunk) {
        local().addDownloadChunk(chunk);
    }

    @Override
    public boolean saveDownloadInfo(DownloadInfo info) {
        return local().saveDownloadInfo(info);
    }

    @Override
    public boolean removeDownloadInfo(int id) {
        return local().removeDownloadInfo(id);
    }

    @Override
    public void removeDownloadChunks(int id) {
        local().removeDownloadChunks(id);
    }

    @Override
    public void updateChunkOffset(int id, int index, long offset) {
        local().updateChunkOffset(id, index, offset);
    }

    @Override
    public void updateChunkProgress(int id, int index, int retries, long bytes) {
        local().updateChunkProgress(id, index, retries, bytes);
    }

    @Override
    public void updateChunkRetry(int id, int index, int retries, int status) {
        local().updateChunkRetry(id, index, retries, status);
    }

    @Override
    public boolean removeDownloadTask(int id) {
        return local().removeDownloadTask(id);
    }

    @Override
    public void clearAllData() {
        local().clearAllData();
    }

    @Override
    public void updateDownloadChunks(int id, List<DownloadChunk> chunks) {
        local().updateDownloadChunks(id, chunks);
    }

    @Override
    public void updateStatus(int id, int status) {
        local().updateStatus(id, status);
    }

    @Override
    public Object getNotificationListener(int id) {
        return local().getNotificationListener(id);
    }

    @Override
    public Object getEventHandler(int id) {
        return local().getEventHandler(id);
    }

    @Override
    public IDownloadFileUriProvider getFileUriProvider(int id) {
        return downloader().getDownloadFileUriProvider(id);
    }

    @Override
    public void updateTotalBytes(int id, long totalBytes) {
        local().updateTotalBytes(id, totalBytes);
    }

    /** The task is run in this process by the task manager. */
    @Override
    public void enqueue(Object message) {
        if (message instanceof DownloadTask && DownloadComponentRegistry.getDownloadTaskManager() != null) {
            DownloadComponentRegistry.getDownloadTaskManager().submitTask((DownloadTask) message);
        }
    }

    @Override
    public void setProcessCallback(Object callback) {
        if (callback instanceof DownloadProcessCallback) {
            local().setProcessCallback((DownloadProcessCallback) callback);
        }
    }

    @Override
    public void setNotificationListener(int id, Object listener) {
        local().setNotificationListener(id, listener instanceof DownloadNotificationListener ? (DownloadNotificationListener) listener : null);
    }

    @Override
    public void removeListener(int id, int notificationId, Object listener, int type, boolean notificationClick) {
        local().removeListener(id, notificationId, listener instanceof IDownloadListener ? (IDownloadListener) listener : null, listenerType(type), notificationClick);
    }

    @Override
    public void addListener(int id, int notificationId, Object listener, int type, boolean notificationClick, boolean wifiRequired) {
        local().addListener(id, notificationId, listener instanceof IDownloadListener ? (IDownloadListener) listener : null, listenerType(type), notificationClick, wifiRequired);
    }

    @Override
    public void setListener(int id, int notificationId, Object listener, int type, boolean notificationClick) {
        local().setListener(id, notificationId, listener instanceof IDownloadListener ? (IDownloadListener) listener : null, listenerType(type), notificationClick);
    }
}
