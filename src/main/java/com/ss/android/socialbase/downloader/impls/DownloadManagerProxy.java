/*
 * Implements the download manager interface by forwarding each call to one of three collaborators
 * taken from the component registry at construction. A task manager handles task control and
 * per-task listeners, a download-info store holds persisted records and chunk rows, and a service
 * handler handles notifications and queueing tasks into the download service. The constructor flag
 * picks either the in-process service handler or the independent-process one. Every task-manager
 * and service-handler call is skipped when that collaborator is null, returning null, 0 or false
 * instead. Some store queries are guarded the same way, but the chunk and record methods call the
 * store directly.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadCacheManager;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHandler;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadFlags;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.List;

/**
 * 下载管理器代理类，将调用转发给任务管理器、下载信息存储和服务代理
 */
public class DownloadManagerProxy implements IDownloadManager {
    /**
     * Read once from the default settings in the constructor and defaults to false when the key is
     * absent. Only isServiceBound reads it, so a later settings change does not reach an existing
     * instance.
     */
    private final boolean ipcEnabled;
    /**
     * Fixed by the constructor flag for the life of the instance. When the registry supplies none,
     * notification, queueing and resume calls do nothing, and enqueueTask reports a failure
     * instead.
     */
    private final DownloadServiceHandler serviceProxy;
    /**
     * Used for task control, per-task listeners and record lookups through queryDownloadInfo; each
     * use is null-checked.
     */
    private final AbsDownloadTaskManager taskManager;
    /**
     * Backs the record and chunk queries and writes; getDownloadedBytes combines a record with its
     * chunk rows.
     */
    private final DownloadDao infoStore;

    /**
     * Defaults to the in-process service handler.
     */
    public DownloadManagerProxy() {
        this(false);
    }

    /**
     * Only the service handler depends on multiProcess; the task manager and store come from the
     * registry either way.
     */
    public DownloadManagerProxy(boolean multiProcess) {
        taskManager = DownloadComponentRegistry.getDownloadTaskManager();
        infoStore = DownloadComponentRegistry.getDownloadCache();
        if (!multiProcess) {
            serviceProxy = DownloadComponentRegistry.getDownloadServiceHandler();
        } else {
            serviceProxy = DownloadComponentRegistry.getIndependentServiceHandler();
        }
        // The settings key is kept encoded and decoded at runtime before the lookup.
        ipcEnabled = DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{6599, 180, 162, 181, 177, 174, 164, 162, 152, 166, 171, 174, 177, 162}), false);
    }

    @Override
    public void startService() {
    }

    @Override
    public void pauseTask(int taskId) {
        if (taskManager != null) {
            taskManager.resumeDownload(taskId);
        }
    }

    @Override
    public void setTaskPaused(int taskId, boolean paused) {
        if (taskManager != null) {
            taskManager.cancelDownload(taskId, paused);
        }
    }

    @Override
    public boolean isTaskRunning(int taskId) {
        return taskManager != null && taskManager.isTaskExist(taskId);
    }

    @Override
    public void deleteTask(int taskId) {
        if (taskManager != null) {
            taskManager.retryDownload(taskId);
        }
    }

    @Override
    public void cancelTask(int taskId) {
        if (taskManager != null) {
            taskManager.resumeCachedTask(taskId);
        }
    }

    @Override
    public void pauseAll() {
        if (taskManager != null) {
            taskManager.restartAll();
        }
    }

    @Override
    public List<DownloadInfo> getInfosByGroup(String groupName) {
        return infoStore != null ? infoStore.getInfosByGroup(groupName) : null;
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfos() {
        return infoStore != null ? infoStore.getAllDownloadInfos() : null;
    }

    @Override
    public void pauseTasks(List<String> taskIds) {
        if (taskManager != null) {
            taskManager.resumeByMimeTypes(taskIds);
        }
    }

    @Override
    public void cancelTasks(List<String> urls) {
        if (taskManager != null) {
            taskManager.reserveWifiByMimeTypes(urls);
        }
    }

    /**
     * Any missing piece yields 0, so a caller cannot tell "nothing downloaded" from "no data".
     * Example: chunkCount 3 with only 2 stored segments returns 0 rather than the partial sum of
     * those 2, while 3 segments return their summed bytes.
     */
    @Override
    public long getDownloadedBytes(int taskId) {
        if (infoStore == null) {
            return 0;
        }
        DownloadInfo info = infoStore.getDownloadInfo(taskId);
        if (info == null) {
            return 0;
        }
        // A count of 0 or 1 both take the single-value path below.
        int chunkCount = info.getChunkCount();
        // 单线程或非分段下载，返回当前已下载字节数
        if (chunkCount <= 1) {
            return info.getCurBytes();
        }
        // 分段记录完整时累加各分段的已下载字节数
        List<DownloadSegment> segments = infoStore.getChunks(taskId);
        // A null list or a count that differs from the record would give a sum over the wrong set
        // of chunks, so 0 is returned instead.
        if (segments == null || segments.size() != chunkCount) {
            return 0;
        }
        return DownloadUtils.sumChunkBytes(segments);
    }


    /**
     * 0 is returned both when there is no task manager and when the id has no record, so 0 also
     * stands for an unknown task.
     */
    @Override
    public int getTaskStatus(int taskId) {
        if (taskManager == null) {
            return 0;
        }
        DownloadInfo info = taskManager.queryDownloadInfo(taskId);
        return info == null ? 0 : info.getStatus();
    }

    /**
     * A valid file also triggers one task-manager update, always with true, chosen by a global
     * flag. Example: with flag value 33554432 (1 << 25) set, setTaskVisible(id, true) runs;
     * otherwise setTaskForeground(id, true) runs. An invalid file or a null info changes nothing.
     */
    @Override
    public boolean verifyDownloadFile(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        boolean result = DownloadUtils.isDownloadedFileValid(info.getStatus(), info.getSavePath(), info.getName());
        if (result) {
            if (DownloadFlags.isFlagSet(33554432)) {
                setTaskVisible(info.getId(), true);
            } else {
                setTaskForeground(info.getId(), true);
            }
        }
        return result;
    }

    @Override
    public void setNotification(int taskId, Notification notification) {
        if (serviceProxy != null) {
            serviceProxy.setNotification(taskId, notification);
        }
    }

    @Override
    public void setNotificationEnabled(boolean visible, boolean enabled) {
        if (serviceProxy != null) {
            serviceProxy.setNotificationEnabled(enabled);
        }
    }

    @Override
    public boolean isServiceAlive() {
        return serviceProxy != null && serviceProxy.isServiceAlive();
    }

    /**
     * Answered by the registry, independent of the multiProcess flag given to the constructor.
     */
    @Override
    public boolean isMultiProcess() {
        return DownloadComponentRegistry.hasHttpService();
    }

    @Override
    public List<DownloadInfo> getInfosByStatus(String status) {
        return infoStore != null ? infoStore.getInfosByStatus(status) : null;
    }

    @Override
    public List<DownloadInfo> getInfosByMimeType(String mimeType) {
        return infoStore != null ? infoStore.getInfosByMimeType(mimeType) : null;
    }

    @Override
    public void setTaskVisible(int taskId, boolean visible) {
        if (taskManager != null) {
            taskManager.cancelDownloadTask(taskId, visible);
        }
    }

    @Override
    public List<DownloadInfo> getInfosByTag(String tag) {
        return taskManager != null ? taskManager.getDownloadInfosByUrl(tag) : null;
    }

    /**
     * Public but not part of the interface; verifyDownloadFile calls it when the flag bit is
     * clear.
     */
    public void setTaskForeground(int taskId, boolean foreground) {
        if (taskManager != null) {
            taskManager.removeDownloadTask(taskId, foreground);
        }
    }

    @Override
    public void stopTask(int taskId) {
        if (taskManager != null) {
            taskManager.forceIgnoreRecommendSize(taskId);
        }
    }

    @Override
    public void startDownload(int taskId, int type, IDownloadListener listener, ListenerType result, boolean autoStart) {
        if (taskManager != null) {
            taskManager.addDownloadListener(taskId, type, listener, result, autoStart);
        }
    }

    @Override
    public void startDownloadWithRetry(int taskId, int type, IDownloadListener listener, ListenerType result, boolean autoStart, boolean retry) {
        if (taskManager != null) {
            taskManager.addDownloadListenerWithNotify(taskId, type, listener, result, autoStart, retry);
        }
    }

    @Override
    public void startDownloadAsync(int taskId, int tag, IDownloadListener listener, ListenerType result, boolean autoStart) {
        if (taskManager != null) {
            taskManager.removeDownloadListener(taskId, tag, listener, result, autoStart);
        }
    }

    @Override
    public List<DownloadInfo> getTasksByKey(String groupKey) {
        return taskManager != null ? taskManager.getDownloadInfosByMimeType(groupKey) : null;
    }

    /**
     * Resolved by the registry, not the task manager or store, so it still returns a value when
     * neither collaborator is present.
     */
    @Override
    public int getTaskId(String url, String name) {
        return DownloadComponentRegistry.getTaskIdForUrl(url, name);
    }

    @Override
    public DownloadInfo getDownloadInfo(int taskId) {
        return taskManager != null ? taskManager.queryDownloadInfo(taskId) : null;
    }

    /**
     * Uses the same registry call as getTaskId with filePath in place of name, then looks the id
     * up through the task manager. It is null when there is no task manager or no record for that
     * id.
     */
    @Override
    public DownloadInfo getDownloadInfoByUrlAndPath(String url, String filePath) {
        return getDownloadInfo(DownloadComponentRegistry.getTaskIdForUrl(url, filePath));
    }

    /**
     * Without a service handler the task is not queued. Instead a BaseException with code 1003
     * goes to the task's monitor, with the task's current status, or 0 when it has no download
     * info. A null task with no handler is dropped without a report.
     */
    @Override
    public void enqueueTask(DownloadTask task) {
        if (serviceProxy != null) {
            serviceProxy.enqueueTask(task);
        } else if (task != null) {
            DownloadMonitorUtils.reportToMonitorDepend(task.getMonitorDepend(), task.getDownloadInfo(), new BaseException(1003, decrypt_string.decrypt(new int[]{33911, 19, 24, 0, 25, 27, 24, 22, 19, 36, 18, 5, 1, 30, 20, 18, 63, 22, 25, 19, 27, 18, 5, 87, 30, 4, 87, 25, 2, 27, 27})), task.getDownloadInfo() != null ? task.getDownloadInfo().getStatus() : 0);
        }
    }

    @Override
    public void resumeTask(DownloadTask task) {
        if (serviceProxy != null) {
            serviceProxy.resumeTask(task);
        }
    }

    @Override
    public boolean isDownloadRetrying(int taskId) {
        return taskManager != null && taskManager.tryStartRetryDelayTask(taskId);
    }

    @Override
    public void cancelNotification(int notificationId) {
        DownloadLogger.setLevel(notificationId);
    }

    @Override
    public boolean removeTask(int taskId) {
        if (taskManager != null) {
            return taskManager.isDownloadRunning(taskId);
        }
        return false;
    }

    /**
     * From here down the store is called without a null check, so these methods need the registry
     * to have supplied a store at construction.
     */
    @Override
    public List<DownloadSegment> getChunks(int taskId) {
        return infoStore.getChunks(taskId);
    }

    @Override
    public boolean isDatabaseEmpty() {
        return infoStore.isDatabaseEmpty();
    }

    @Override
    public void insertDownloadInfo(DownloadInfo downloadInfo) {
        infoStore.insertDownloadInfo(downloadInfo);
    }

    @Override
    public void insertChunks(int taskId, List<DownloadSegment> segments) {
        infoStore.insertChunks(taskId, segments);
    }

    /**
     * Goes to the process-wide cache manager singleton rather than the store held here;
     * RemoteDownloadProxy.resumeTask writes the same per-task flag.
     */
    @Override
    public void setCacheEnabled(int taskId, boolean enabled) {
        DownloadCacheManager.getInstance().setCacheEnabled(taskId, enabled);
    }

    @Override
    public int getCacheFlag(int taskId) {
        return DownloadCacheManager.getInstance().getCacheFlag(taskId);
    }

    @Override
    public void insertChunk(DownloadSegment segment) {
        infoStore.insertChunk(segment);
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo downloadInfo) {
        return infoStore.updateDownloadInfo(downloadInfo);
    }

    @Override
    public boolean isChunkCompleted(int taskId) {
        return infoStore.isChunkCompleted(taskId);
    }

    @Override
    public void deleteChunks(int segmentId) {
        infoStore.deleteChunks(segmentId);
    }

    @Override
    public void updateChunkOffset(int segmentId, int offset, long length) {
        infoStore.updateChunkOffset(segmentId, offset, length);
    }

    @Override
    public void updateChunkProgress(int segmentId, int type, int status, long progress) {
        infoStore.updateChunkProgress(segmentId, type, status, progress);
    }

    @Override
    public void updateChunkStatus(int segmentId, int progress, int speed, int length) {
        infoStore.updateChunkStatus(segmentId, progress, speed, length);
    }

    @Override
    public boolean hasChunkTable(int tableNameMode) {
        return infoStore.hasChunkTable(tableNameMode);
    }

    @Override
    public void clearCache() {
        infoStore.clearCache();
    }

    @Override
    public void replaceChunks(int taskId, List<DownloadSegment> segments) {
        infoStore.replaceChunks(taskId, segments);
    }

    /**
     * True only when both the settings flag read at construction is on and the handler reports
     * itself bound. With the flag off the result is false even while bound.
     */
    @Override
    public boolean isServiceBound() {
        return ipcEnabled && serviceProxy != null && serviceProxy.isBound();
    }

    /**
     * Listeners are kept in the registry, not in this instance, so every proxy adds to and
     * notifies the same set.
     */
    @Override
    public void addDownloadListener(DownloadStatusListener listener) {
        DownloadComponentRegistry.addDownloadTaskCallback(listener);
    }

    /**
     * onStatusChanged takes (status, taskId), the reverse of this method's parameter order. Null
     * entries are skipped. The registry list is fetched twice, once for the null check and once to
     * iterate.
     */
    @Override
    public void notifyListeners(int taskId, int status) {
        if (DownloadComponentRegistry.getDownloadTaskCallbacks() != null) {
            for (DownloadStatusListener listener : DownloadComponentRegistry.getDownloadTaskCallbacks()) {
                if (listener != null) {
                    listener.onStatusChanged(status, taskId);
                }
            }
        }
    }

    @Override
    public DownloadNotificationListener getDownloadConfig(int taskId) {
        return taskManager != null ? taskManager.getNotificationEventListener(taskId) : null;
    }

    /**
     * Falls back to the registry-wide callback when there is no task manager or it has none for
     * this task. The result is still null if the registry has none either.
     */
    @Override
    public NotificationClickCallback getDownloadInterceptor(int taskId) {
        NotificationClickCallback listener = taskManager != null ? taskManager.getNotificationClickCallback(taskId) : null;
        return listener != null ? listener : DownloadComponentRegistry.getNotificationClickCallback();
    }

    @Override
    public void setDownloadConfig(int taskId, DownloadNotificationListener listener) {
        if (taskManager != null) {
            taskManager.setNotificationListener(taskId, listener);
        }
    }

    /**
     * Null when no task manager is registered or it holds no provider for this id.
     */
    @Override
    public IDownloadFileUriProvider getFileUriProvider(int taskId) {
        return taskManager != null ? taskManager.getFileUriProvider(taskId) : null;
    }

    @Override
    public void setTotalBytes(int taskId, long totalBytes) {
        if (taskManager != null) {
            taskManager.setThrottleNetSpeed(taskId, totalBytes);
        }
    }
}
