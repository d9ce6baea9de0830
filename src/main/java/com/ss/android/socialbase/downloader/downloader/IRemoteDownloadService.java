package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.os.RemoteException;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.List;

public class IRemoteDownloadService {
    public static Object Stub;
    private List<DownloadInfo> allDownloadInfo;
    private boolean serviceForeground;
    private boolean cacheReady;
    private Object processCallback;

    public boolean cancelNotification(int arg0) throws RemoteException {
        return false;
    }

    public void pause(int arg0) throws RemoteException {
    }

    public boolean cancel(int arg0, boolean arg1) throws RemoteException {
        return false;
    }

    public boolean isDownloading(int arg0) throws RemoteException {
        return false;
    }

    public void resume(int arg0) throws RemoteException {
    }

    public void restart(int arg0) throws RemoteException {
    }

    public void pauseAll() throws RemoteException {
    }

    public long getCurBytes(int arg0) throws RemoteException {
        return 0L;
    }

    public int getStatus(int arg0) throws RemoteException {
        return 0;
    }

    public boolean isDownloadFinished(int arg0) throws RemoteException {
        return false;
    }

    public DownloadInfo getDownloadInfo(int arg0) throws RemoteException {
        return null;
    }

    public List<DownloadInfo> getDownloadInfosByUrl(String arg0) throws RemoteException {
        return null;
    }

    public List<DownloadChunk> getDownloadChunks(int arg0) throws RemoteException {
        return null;
    }

    public List<DownloadInfo> getFailedDownloadInfos(String arg0) throws RemoteException {
        return null;
    }

    public List<DownloadInfo> getSuccessfulDownloadInfos(String arg0) throws RemoteException {
        return null;
    }

    public List<DownloadInfo> getAllDownloadInfo() throws RemoteException {
        return allDownloadInfo;
    }

    public void clearDownloadData(List<String> arg0) throws RemoteException {
    }

    public void removeDownloadData(List<String> arg0) throws RemoteException {
    }

    public void deleteDownload(int arg0, boolean arg1) throws RemoteException {
    }

    public void forceRestart(int arg0) throws RemoteException {
    }

    public void updateDownloadInfo(DownloadInfo arg0) throws RemoteException {
    }

    public void startForeground(int arg0, Notification arg1) throws RemoteException {
    }

    public void stopForeground(boolean arg0) throws RemoteException {
    }

    public boolean isServiceForeground() throws RemoteException {
        return serviceForeground;
    }

    public List<DownloadInfo> getUnfinishedDownloadInfos(String arg0) throws RemoteException {
        return null;
    }

    public List<DownloadInfo> getActiveDownloadInfos(String arg0) throws RemoteException {
        return null;
    }

    public boolean canResume(int arg0) throws RemoteException {
        return false;
    }

    public boolean isCacheReady() throws RemoteException {
        return cacheReady;
    }

    public void syncDownloadChunks(int arg0, List<DownloadChunk> arg1) throws RemoteException {
    }

    public void setWifiRequired(int arg0, boolean arg1) throws RemoteException {
    }

    public int getProcessStatus(int arg0) throws RemoteException {
        return 0;
    }

    public void addDownloadChunk(DownloadChunk arg0) throws RemoteException {
    }

    public boolean saveDownloadInfo(DownloadInfo arg0) throws RemoteException {
        return false;
    }

    public boolean removeDownloadInfo(int arg0) throws RemoteException {
        return false;
    }

    public void removeDownloadChunks(int arg0) throws RemoteException {
    }

    public void updateChunkOffset(int arg0, int arg1, long arg2) throws RemoteException {
    }

    public void updateChunkProgress(int arg0, int arg1, int arg2, long arg3) throws RemoteException {
    }

    public void updateChunkRetry(int arg0, int arg1, int arg2, int arg3) throws RemoteException {
    }

    public boolean removeDownloadTask(int arg0) throws RemoteException {
        return false;
    }

    public void clearAllData() throws RemoteException {
    }

    public void updateDownloadChunks(int arg0, List<DownloadChunk> arg1) throws RemoteException {
    }

    public void updateStatus(int arg0, int arg1) throws RemoteException {
    }

    public Object getNotificationListener(int arg0) throws RemoteException {
        return null;
    }

    public Object getEventHandler(int arg0) throws RemoteException {
        return null;
    }

    public IDownloadFileUriProvider getFileUriProvider(int arg0) throws RemoteException {
        return null;
    }

    public void updateTotalBytes(int arg0, long arg1) throws RemoteException {
    }

    public void enqueue(Object arg0) throws RemoteException {
    }

    public void setProcessCallback(Object arg0) throws RemoteException {
        this.processCallback = arg0;
    }

    public void setNotificationListener(int arg0, Object arg1) throws RemoteException {
    }

    public boolean isDownloading(boolean arg0) throws RemoteException {
        return false;
    }

    public void removeListener(int arg0, int arg1, Object arg2, int arg3, boolean arg4) throws RemoteException {
    }

    public void addListener(int arg0, int arg1, Object arg2, int arg3, boolean arg4, boolean arg5) throws RemoteException {
    }

    public void setListener(int arg0, int arg1, Object arg2, int arg3, boolean arg4) throws RemoteException {
    }
}
