package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.os.IInterface;
import android.os.RemoteException;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.List;

public interface IRemoteDownloadService extends IInterface {

    boolean cancelNotification(int arg0) throws RemoteException;

    void pause(int arg0) throws RemoteException;

    boolean cancel(int arg0, boolean arg1) throws RemoteException;

    boolean isDownloading(int arg0) throws RemoteException;

    void resume(int arg0) throws RemoteException;

    void restart(int arg0) throws RemoteException;

    void pauseAll() throws RemoteException;

    long getCurBytes(int arg0) throws RemoteException;

    int getStatus(int arg0) throws RemoteException;

    boolean isDownloadFinished(int arg0) throws RemoteException;

    DownloadInfo getDownloadInfo(int arg0) throws RemoteException;

    List<DownloadInfo> getDownloadInfosByUrl(String arg0) throws RemoteException;

    List<DownloadChunk> getDownloadChunks(int arg0) throws RemoteException;

    List<DownloadInfo> getFailedDownloadInfos(String arg0) throws RemoteException;

    List<DownloadInfo> getSuccessfulDownloadInfos(String arg0) throws RemoteException;

    List<DownloadInfo> getAllDownloadInfo() throws RemoteException;

    void clearDownloadData(List<String> arg0) throws RemoteException;

    void removeDownloadData(List<String> arg0) throws RemoteException;

    void deleteDownload(int arg0, boolean arg1) throws RemoteException;

    void forceRestart(int arg0) throws RemoteException;

    boolean updateDownloadInfo(DownloadInfo arg0) throws RemoteException;

    void startForeground(int arg0, Notification arg1) throws RemoteException;

    void stopForeground(boolean arg0) throws RemoteException;

    boolean isServiceForeground() throws RemoteException;

    List<DownloadInfo> getUnfinishedDownloadInfos(String arg0) throws RemoteException;

    List<DownloadInfo> getActiveDownloadInfos(String arg0) throws RemoteException;

    boolean canResume(int arg0) throws RemoteException;

    boolean isCacheReady() throws RemoteException;

    void syncDownloadChunks(int arg0, List<DownloadChunk> arg1) throws RemoteException;

    void setWifiRequired(int arg0, boolean arg1) throws RemoteException;

    int getProcessStatus(int arg0) throws RemoteException;

    void addDownloadChunk(DownloadChunk arg0) throws RemoteException;

    boolean saveDownloadInfo(DownloadInfo arg0) throws RemoteException;

    boolean removeDownloadInfo(int arg0) throws RemoteException;

    void removeDownloadChunks(int arg0) throws RemoteException;

    void updateChunkOffset(int arg0, int arg1, long arg2) throws RemoteException;

    void updateChunkProgress(int arg0, int arg1, int arg2, long arg3) throws RemoteException;

    void updateChunkRetry(int arg0, int arg1, int arg2, int arg3) throws RemoteException;

    boolean removeDownloadTask(int arg0) throws RemoteException;

    void clearAllData() throws RemoteException;

    void updateDownloadChunks(int arg0, List<DownloadChunk> arg1) throws RemoteException;

    void updateStatus(int arg0, int arg1) throws RemoteException;

    Object getNotificationListener(int arg0) throws RemoteException;

    Object getEventHandler(int arg0) throws RemoteException;

    IDownloadFileUriProvider getFileUriProvider(int arg0) throws RemoteException;

    void updateTotalBytes(int arg0, long arg1) throws RemoteException;

    void enqueue(Object arg0) throws RemoteException;

    void setProcessCallback(Object arg0) throws RemoteException;

    void setNotificationListener(int arg0, Object arg1) throws RemoteException;

    void removeListener(int arg0, int arg1, Object arg2, int arg3, boolean arg4) throws RemoteException;

    void addListener(int arg0, int arg1, Object arg2, int arg3, boolean arg4, boolean arg5) throws RemoteException;

    void setListener(int arg0, int arg1, Object arg2, int arg3, boolean arg4) throws RemoteException;

    abstract class Stub extends android.os.Binder implements IRemoteDownloadService {
        private static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.downloader.IRemoteDownloadService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IRemoteDownloadService asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IRemoteDownloadService ? (IRemoteDownloadService) local : null;
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
