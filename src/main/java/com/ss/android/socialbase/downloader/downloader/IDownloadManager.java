package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;
import android.os.IBinder;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadEventHandler;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadProcessCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import java.util.List;

public interface IDownloadManager {

    default void startService() {
    }

    default void pauseTask(int arg0) {
    }

    default void setTaskPaused(int arg0, boolean arg1) {
    }

    default void setTaskForeground(int arg0, boolean arg1) {
    }

    default boolean isTaskRunning(int arg0) {
        return false;
    }

    default void pauseAll() {
    }

    default Object getInfosByGroup(String arg0) {
        return null;
    }

    default Object getAllDownloadInfos() {
        return null;
    }

    default void pauseTasks(List<String> arg0) {
    }

    default long getDownloadedBytes(int arg0) {
        return 0L;
    }

    default int getTaskStatus(int arg0) {
        return 0;
    }

    default void setNotification(int arg0, Notification arg1) {
    }

    default void setNotificationEnabled(boolean arg0, boolean arg1) {
    }

    default boolean isServiceAlive() {
        return false;
    }

    default boolean isMultiProcess() {
        return false;
    }

    default void setTaskVisible(int arg0, boolean arg1) {
    }

    default void stopTask(int arg0) {
    }

    default void startDownload(int arg0, int arg1, IDownloadListener arg2, ListenerType arg3, boolean arg4) {
    }

    default void startDownloadWithRetry(int arg0, int arg1, IDownloadListener arg2, ListenerType arg3, boolean arg4, boolean arg5) {
    }

    default void startDownloadAsync(int arg0, int arg1, IDownloadListener arg2, ListenerType arg3, boolean arg4) {
    }

    default DownloadInfo getDownloadInfo(int arg0) {
        return null;
    }

    default boolean isDownloadRetrying(int arg0) {
        return false;
    }

    default Object getChunks(int arg0) {
        return null;
    }

    default boolean isDatabaseEmpty() {
        return false;
    }

    default void setCacheEnabled(int arg0, boolean arg1) {
    }

    default boolean isChunkCompleted(int arg0) {
        return false;
    }

    default void updateChunkOffset(int arg0, int arg1, long arg2) {
    }

    default void updateChunkProgress(int arg0, int arg1, int arg2, long arg3) {
    }

    default void updateChunkStatus(int arg0, int arg1, int arg2, int arg3) {
    }

    default boolean hasChunkTable(int arg0) {
        return false;
    }

    default void clearCache() {
    }

    default boolean isServiceBound() {
        return false;
    }

    default void addDownloadListener(DownloadStatusListener arg0) {
    }

    default void notifyListeners(int arg0, int arg1) {
    }

    default Object getDownloadConfig(int arg0) {
        return null;
    }

    default Object getDownloadInterceptor(int arg0) {
        return null;
    }

    default void setDownloadConfig(int arg0, DownloadNotificationListener arg1) {
    }

    default IDownloadFileUriProvider getFileUriProvider(int arg0) {
        return null;
    }

    default void setTotalBytes(int arg0, long arg1) {
    }

    default void deleteTask(int arg0) {
    }

    default void cancelTask(int arg0) {
    }

    default void cancelTasks(List<String> arg0) {
    }

    default boolean verifyDownloadFile(DownloadInfo arg0) {
        return false;
    }

    default List<DownloadInfo> getInfosByStatus(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getInfosByMimeType(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getInfosByTag(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getTasksByKey(String arg0) {
        return new java.util.ArrayList<>();
    }

    default int getTaskId(String arg0, String arg1) {
        return 0;
    }

    default DownloadInfo getDownloadInfoByUrlAndPath(String arg0, String arg1) {
        return null;
    }

    default void enqueueTask(DownloadTask arg0) {
    }

    default void resumeTask(DownloadTask arg0) {
    }

    default void cancelNotification(int arg0) {
    }

    default void insertDownloadInfo(DownloadInfo arg0) {
    }

    default void insertChunks(int arg0, List<DownloadSegment> arg1) {
    }

    default int getCacheFlag(int arg0) {
        return 0;
    }

    default void insertChunk(DownloadSegment arg0) {
    }

    default boolean updateDownloadInfo(DownloadInfo arg0) {
        return false;
    }

    default void deleteChunks(int arg0) {
    }

    default void replaceChunks(int arg0, List<DownloadSegment> arg1) {
    }

    default List<DownloadInfo> getDownloadInfosByUrl(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getFailedDownloadInfos(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getSuccessfulDownloadInfos(String arg0) {
        return new java.util.ArrayList<>();
    }

    default void pause(int arg0) {
    }

    default void cancel(int arg0, boolean arg1) {
    }

    default boolean isDownloading(int arg0) {
        return false;
    }

    default void resume(int arg0) {
    }

    default void restart(int arg0) {
    }

    default long getCurBytes(int arg0) {
        return 0L;
    }

    default boolean isDownloadFinished(int arg0) {
        return false;
    }

    default List<DownloadChunk> getDownloadChunks(int arg0) {
        return new java.util.ArrayList<>();
    }

    default int getDownloadId(String arg0, String arg1) {
        return 0;
    }

    default DownloadInfo findDownloadInfo(String arg0, String arg1) {
        return null;
    }

    default List<DownloadInfo> getAllDownloadInfo() {
        return new java.util.ArrayList<>();
    }

    default void clearDownloadData(List<String> arg0) {
    }

    default void removeDownloadData(List<String> arg0) {
    }

    default void deleteDownload(int arg0, boolean arg1) {
    }

    default void forceRestart(int arg0) {
    }

    default void removeListener(int arg0, int arg1, IDownloadListener arg2, ListenerType arg3, boolean arg4) {
    }

    default void addListener(int arg0, int arg1, IDownloadListener arg2, ListenerType arg3, boolean arg4, boolean arg5) {
    }

    default void setListener(int arg0, int arg1, IDownloadListener arg2, ListenerType arg3, boolean arg4) {
    }

    default void syncDownloadInfo(DownloadInfo arg0) {
    }

    default void startForeground(int arg0, Notification arg1) {
    }

    default void stopForeground(boolean arg0, boolean arg1) {
    }

    default boolean isServiceForeground() {
        return false;
    }

    default boolean isHttpServiceAvailable() {
        return false;
    }

    default List<DownloadInfo> getUnfinishedDownloadInfos(String arg0) {
        return new java.util.ArrayList<>();
    }

    default List<DownloadInfo> getActiveDownloadInfos(String arg0) {
        return new java.util.ArrayList<>();
    }

    default void tryDownload(DownloadTask arg0) {
    }

    default boolean canResume(int arg0) {
        return false;
    }

    default boolean isCacheReady() {
        return false;
    }

    default void syncDownloadChunks(int arg0, List<DownloadChunk> arg1) {
    }

    default void setWifiRequired(int arg0, boolean arg1) {
    }

    default int getProcessStatus(int arg0) {
        return 0;
    }

    default void addDownloadChunk(DownloadChunk arg0) {
    }

    default boolean saveDownloadInfo(DownloadInfo arg0) {
        return false;
    }

    default boolean removeDownloadInfo(int arg0) {
        return false;
    }

    default void removeDownloadChunks(int arg0) {
    }

    default void updateChunkRetry(int arg0, int arg1, int arg2, int arg3) {
    }

    default boolean removeDownloadTask(int arg0) {
        return false;
    }

    default void clearAllData() {
    }

    default void updateDownloadChunks(int arg0, List<DownloadChunk> arg1) {
    }

    default void setProcessCallback(DownloadProcessCallback arg0) {
    }

    default void updateStatus(int arg0, int arg1) {
    }

    default DownloadNotificationListener getNotificationListener(int arg0) {
        return null;
    }

    default DownloadEventHandler getEventHandler(int arg0) {
        return null;
    }

    default void setNotificationListener(int arg0, DownloadNotificationListener arg1) {
    }

    default void onServiceConnected(IBinder arg0) {
    }

    default void onServiceDisconnected() {
    }

    default void updateTotalBytes(int arg0, long arg1) {
    }

    default boolean removeTask(int arg0) {
        return false;
    }
}
