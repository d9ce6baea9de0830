package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ss.android.downloadlib.event.DownloadStateHandler;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.impls.DownloadHandlerProvider;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The downloader's entry: builds tasks (with), and pauses, resumes, cancels and queries them through
 * the download manager. The first getInstance sets the components up with a default builder unless
 * initOrCover did it before.
 */
public class Downloader {
    private static volatile Downloader sInstance;

    private final IDownloadManager manager;
    private volatile ReserveWifiStatusListener reserveWifiStatusListener;
    private final List<DownloadStateHandler> cacheSyncListeners = new ArrayList<>();
    private volatile String defaultSavePath;

    private Downloader() {
        manager = DownloadHandlerProvider.getHandler(false);
    }

    public static Downloader getInstance(Context context) {
        if (sInstance == null) {
            synchronized (Downloader.class) {
                if (sInstance == null) {
                    if (!DownloadComponentRegistry.isInitialized() && context != null) {
                        DownloadComponentRegistry.init(new DownloaderBuilder(context));
                    }
                    sInstance = new Downloader();
                }
            }
        }
        return sInstance;
    }

    /** Sets the components up from the builder, or re-applies it when they already are and cover is set. */
    public static void initOrCover(DownloaderBuilder builder, boolean cover) {
        synchronized (Downloader.class) {
            if (!DownloadComponentRegistry.isInitialized()) {
                DownloadComponentRegistry.init(builder);
            } else if (cover) {
                DownloadComponentRegistry.reapply(builder);
            }
        }
    }

    public static DownloadTask with(Context context) {
        getInstance(context);
        return new DownloadTask(context);
    }

    /**
     * Hands a task to the download manager, which starts the service and queues it; a task that
     * needs its own process goes to the independent-process service's manager.
     */
    public void submit(DownloadTask task) {
        if (task != null) {
            (task.getDownloadInfo().isNeedIndependentProcess() ? DownloadHandlerProvider.getHandler(true) : manager).enqueueTask(task);
        }
    }

    public DownloadInfo getDownloadInfo(int id) {
        return manager.getDownloadInfo(id);
    }

    public DownloadInfo getDownloadInfo(String url, String savePath) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            return null;
        }
        return manager.getDownloadInfoByUrlAndPath(url, savePath);
    }

    public int getDownloadId(String url, String savePath) {
        return DownloadComponentRegistry.getTaskIdForUrl(url, savePath);
    }

    public List<DownloadInfo> getDownloadInfoList(String url) {
        return DownloadComponentRegistry.getDownloadTaskManager() == null ? null
                : DownloadComponentRegistry.getDownloadTaskManager().getDownloadInfosByUrl(url);
    }

    public int getStatus(int id) {
        return manager.getTaskStatus(id);
    }

    public boolean isDownloading(int id) {
        return manager.isTaskRunning(id);
    }

    /**
     * A task that has started and is neither cancelled nor finished can go on from its temp file
     * (running, paused or failed): the bytes it counts are still there to resume from.
     */
    public boolean canResume(int id) {
        DownloadInfo info = getDownloadInfo(id);
        if (info == null || info.getStatus() == 0 || info.getStatus() == -4 || info.getStatus() == -3) {
            return false;
        }
        if (info.getCurBytes() <= 0) {
            return true;
        }
        String tempName = info.getTempName();
        return tempName != null && new File(info.getTempPath(), tempName).length() >= info.getCurBytes();
    }

    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        if (info == null || info.getStatus() != -3) {
            return false;
        }
        String target = info.getTargetFilePath();
        return target == null || !new File(target).exists();
    }

    public void pause(int id) {
        manager.pauseTask(id);
    }

    public void pauseAll() {
        manager.pauseAll();
    }

    /**
     * A task the manager still holds (paused in its downloading table, or failed) is submitted again
     * with its listeners (the proxy's deleteTask is the manager's retryDownload); a task known only
     * from storage goes as a new task.
     */
    public void resume(int id) {
        if (manager.isTaskRunning(id)) {
            manager.deleteTask(id);
            return;
        }
        DownloadInfo info = getDownloadInfo(id);
        if (info != null) {
            manager.resumeTask(new DownloadTask(info));
        }
    }

    public void restart(int id) {
        DownloadInfo info = getDownloadInfo(id);
        if (info != null) {
            info.erase();
            resume(id);
        }
    }

    public boolean cancel(int id) {
        return cancel(id, true);
    }

    /** The proxy's setTaskPaused is the manager's cancelDownload. */
    public boolean cancel(int id, boolean deleteFile) {
        manager.setTaskPaused(id, deleteFile);
        return true;
    }

    /** The task and its stored data and files go (the proxy's setTaskForeground is the manager's removeDownloadTask). */
    public void clearDownloadData(int id) {
        manager.setTaskForeground(id, true);
    }

    public void restartAllFailedDownloadTasks(List<String> mimeTypes) {
        if (DownloadComponentRegistry.getDownloadTaskManager() != null) {
            DownloadComponentRegistry.getDownloadTaskManager().resumeByMimeTypes(mimeTypes);
        }
    }

    public void restartAllPauseReserveOnWifiDownloadTasks(List<String> mimeTypes) {
        if (DownloadComponentRegistry.getDownloadTaskManager() != null) {
            DownloadComponentRegistry.getDownloadTaskManager().reserveWifiByMimeTypes(mimeTypes);
        }
    }

    public List<DownloadInfo> getDownloadingDownloadInfosWithMimeType(String mimeType) {
        return filterByMimeType(mimeType, 1);
    }

    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        return filterByMimeType(mimeType, 2);
    }

    public List<DownloadInfo> getUnCompletedDownloadInfosWithMimeType(String mimeType) {
        return filterByMimeType(mimeType, 3);
    }

    /** kind 1: downloading, 2: succeeded, 3: not finished (neither succeeded nor cancelled). */
    private List<DownloadInfo> filterByMimeType(String mimeType, int kind) {
        List<DownloadInfo> result = new ArrayList<>();
        List<DownloadInfo> all = manager.getInfosByMimeType(mimeType);
        if (all == null) {
            return result;
        }
        for (DownloadInfo info : all) {
            int status = info.getStatus();
            boolean match = kind == 1 ? com.ss.android.socialbase.downloader.constants.DownloadStatus.isDownloading(status)
                    : kind == 2 ? status == -3 : status != -3 && status != -4;
            if (match) {
                result.add(info);
            }
        }
        return result;
    }

    public void setMainThreadListener(int id, IDownloadListener listener) {
        setMainThreadListener(id, listener, false);
    }

    public void setMainThreadListener(int id, IDownloadListener listener, boolean notify) {
        if (listener != null) {
            manager.startDownload(id, listener.hashCode(), listener, ListenerType.MAIN, notify);
        }
    }

    public void removeTaskMainListener(int id) {
        manager.startDownloadAsync(id, 0, null, ListenerType.MAIN, true);
    }

    public DownloadNotificationListener getDownloadNotificationEventListener(int id) {
        return DownloadComponentRegistry.getDownloadTaskManager() == null ? null
                : DownloadComponentRegistry.getDownloadTaskManager().getNotificationEventListener(id);
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider(int id) {
        return manager.getFileUriProvider(id);
    }

    public boolean isDownloadServiceForeground(int id) {
        return manager.isServiceAlive();
    }

    public void registerDownloadCacheSyncListener(DownloadStateHandler listener) {
        if (listener != null) {
            synchronized (cacheSyncListeners) {
                cacheSyncListeners.add(listener);
            }
        }
    }

    public ReserveWifiStatusListener getReserveWifiStatusListener() {
        return reserveWifiStatusListener;
    }

    public void setReserveWifiStatusListener(ReserveWifiStatusListener listener) {
        this.reserveWifiStatusListener = listener;
    }

    public void setDefaultSavePath(String path) {
        this.defaultSavePath = path;
    }

    /** The directory downloads go to when the task gives none. */
    public File getGlobalSaveDir() {
        if (!TextUtils.isEmpty(defaultSavePath)) {
            return new File(defaultSavePath);
        }
        Context context = DownloadComponentRegistry.getAppContext();
        File dir = context == null ? null : context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : context == null ? null : context.getFilesDir();
    }
}
