package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.os.IBinder;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadProcessCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import java.util.List;

public interface DownloadHandler {

    void pause(int arg0);

    boolean isDownloading(int arg0);

    void pauseAll();

    long getCurBytes(int arg0);

    boolean isDownloadFinished(int arg0);

    default DownloadInfo getDownloadInfo(int arg0) {
        return null;
    }

    default List<DownloadInfo> getDownloadInfosByUrl(String arg0) {
        return null;
    }

    List<DownloadChunk> getDownloadChunks(int arg0);

    int getDownloadId(String arg0, String arg1);

    Object findDownloadInfo(String arg0, String arg1);

    default List<DownloadInfo> getFailedDownloadInfos(String arg0) {
        return null;
    }

    default List<DownloadInfo> getSuccessfulDownloadInfos(String arg0) {
        return null;
    }

    List<DownloadInfo> getAllDownloadInfo();

    void clearDownloadData(List<String> arg0);

    void removeDownloadData(List<String> arg0);

    void removeListener(int arg0, int arg1, IDownloadListener arg2, ListenerType arg3, boolean arg4);

    void addListener(int arg0, int arg1, IDownloadListener arg2, ListenerType arg3, boolean arg4, boolean arg5);

    void setListener(int arg0, int arg1, IDownloadListener arg2, ListenerType arg3, boolean arg4);

    void startForeground(int arg0, Notification arg1);

    void stopForeground(boolean arg0, boolean arg1);

    boolean isServiceForeground();

    boolean isHttpServiceAvailable();

    List<DownloadInfo> getUnfinishedDownloadInfos(String arg0);

    Object getActiveDownloadInfos(String arg0);

    boolean canResume(int arg0);

    void removeTask(int arg0);

    void startService();

    boolean isCacheReady();

    void setWifiRequired(int arg0, boolean arg1);

    int getProcessStatus(int arg0);

    void addDownloadChunk(DownloadChunk arg0);

    void removeDownloadChunks(int arg0);

    void updateChunkOffset(int arg0, int arg1, long arg2);

    void updateChunkProgress(int arg0, int arg1, int arg2, long arg3);

    void updateChunkRetry(int arg0, int arg1, int arg2, int arg3);

    void clearAllData();

    void updateDownloadChunks(int arg0, List<DownloadChunk> arg1);

    boolean isServiceAlive();

    void setProcessCallback(DownloadProcessCallback arg0);

    void updateStatus(int arg0, int arg1);

    Object getNotificationListener(int arg0);

    Object getEventHandler(int arg0);

    void setNotificationListener(int arg0, DownloadNotificationListener arg1);

    IDownloadFileUriProvider getFileUriProvider(int arg0);

    void onServiceConnected(IBinder arg0);

    void onServiceDisconnected();

    void updateTotalBytes(int arg0, long arg1);

    default boolean isDownloading(boolean arg0) {
        return false;
    }

    default void cancel(int arg0, boolean arg1) {
    }

    default void resume(int arg0) {
    }

    default void restart(int arg0) {
    }

    default void deleteDownload(int arg0, boolean arg1) {
    }

    default void forceRestart(int arg0) {
    }

    default boolean updateDownloadInfo(DownloadInfo arg0) {
        return false;
    }

    default void syncDownloadInfo(DownloadInfo arg0) {
    }

    default void tryDownload(DownloadTask arg0) {
    }

    default void enqueueTask(DownloadTask arg0) {
    }

    default void syncDownloadChunks(int arg0, List<DownloadChunk> arg1) {
    }

    default boolean saveDownloadInfo(DownloadInfo arg0) {
        return false;
    }

    default boolean removeDownloadInfo(int arg0) {
        return false;
    }

    default boolean removeDownloadTask(int arg0) {
        return false;
    }

    default int getDownloadId(String arg0, CharSequence arg1) {
        return 0;
    }
}
