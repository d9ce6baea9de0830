package com.ss.android.socialbase.downloader.model;

import android.content.Context;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.downloader.ChunkStrategy;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.RetryDelayCalculator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One download as the caller sets it up: the DownloadInfo it fills (url, name, save path and the
 * options) and what stays with the task in memory (listeners by type, depend, monitor, handlers).
 * Made by Downloader.with(context) and started with download().
 */
public class DownloadTask {
    private final Context context;
    private final DownloadInfo downloadInfo;
    private final SparseArray<IDownloadListener> mainListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> subListeners = new SparseArray<>();
    private final SparseArray<IDownloadListener> notificationListeners = new SparseArray<>();
    private int hashCodeForSameTask;
    private boolean autoSetHashCodeForSameTask;
    private DownloadDepend depend;
    private MonitorDepend monitorDepend;
    private DownloadNotificationListener notificationEventListener;
    private NotificationClickCallback notificationClickCallback;
    private IDownloadFileUriProvider fileUriProvider;
    private DiskSpaceHandler diskSpaceHandler;
    private ChunkStrategy chunkStrategy;
    private ChunkAdjustCalculator chunkAdjustCalculator;
    private RetryDelayCalculator retryDelayCalculator;
    private List<DownloadCompleteHandler> downloadCompleteHandlers = new ArrayList<>();
    private boolean needReuseChunkRunnable;
    private boolean distinctDirectory;

    public DownloadTask(Context context) {
        this.context = context;
        this.downloadInfo = new DownloadInfo();
    }

    public DownloadTask(DownloadInfo downloadInfo) {
        this.context = DownloadComponentRegistry.getAppContext();
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public int getDownloadId() {
        return downloadInfo == null ? 0 : downloadInfo.getId();
    }

    public Context getContext() {
        return context;
    }

    public DownloadTask url(String url) {
        downloadInfo.url = url;
        return this;
    }

    public DownloadTask backUpUrls(List<String> backUpUrls) {
        downloadInfo.backUpUrls = backUpUrls;
        return this;
    }

    public DownloadTask name(String name) {
        downloadInfo.name = name;
        return this;
    }

    public DownloadTask title(String title) {
        downloadInfo.title = title;
        return this;
    }

    public DownloadTask savePath(String savePath) {
        downloadInfo.savePath = savePath;
        return this;
    }

    public DownloadTask onlyWifi(boolean onlyWifi) {
        downloadInfo.onlyWifi = onlyWifi;
        return this;
    }

    public DownloadTask extraHeaders(List<HttpHeader> headers) {
        downloadInfo.extraHeaders = headers == null ? new ArrayList<HttpHeader>() : headers;
        return this;
    }

    public DownloadTask depend(DownloadDepend depend) {
        this.depend = depend;
        return this;
    }

    public DownloadTask retryCount(int retryCount) {
        downloadInfo.retryCount = retryCount;
        return this;
    }

    public DownloadTask backUpUrlRetryCount(int count) {
        downloadInfo.backUpUrlRetryCount = count;
        return this;
    }

    public DownloadTask showNotification(boolean show) {
        downloadInfo.showNotification = show;
        return this;
    }

    public DownloadTask extra(String extra) {
        downloadInfo.extra = extra;
        return this;
    }

    public DownloadTask mimeType(String mimeType) {
        downloadInfo.mimeType = mimeType;
        return this;
    }

    public DownloadTask minProgressTimeMsInterval(int interval) {
        downloadInfo.minProgressTimeMsInterval = interval;
        return this;
    }

    public DownloadTask maxProgressCount(int count) {
        downloadInfo.maxProgressCount = count;
        return this;
    }

    public DownloadTask mainThreadListener(IDownloadListener listener) {
        return addListener(ListenerType.MAIN, listener);
    }

    public DownloadTask notificationListener(IDownloadListener listener) {
        return addListener(ListenerType.NOTIFICATION, listener);
    }

    private DownloadTask addListener(ListenerType type, IDownloadListener listener) {
        if (listener != null) {
            addDownloadListener(listener.hashCode(), listener, type, false);
        }
        return this;
    }

    public DownloadTask notificationEventListener(DownloadNotificationListener listener) {
        this.notificationEventListener = listener;
        return this;
    }

    public DownloadTask force(boolean force) {
        downloadInfo.force = force;
        return this;
    }

    public DownloadTask autoResumed(boolean autoResumed) {
        downloadInfo.autoResumed = autoResumed;
        return this;
    }

    public DownloadTask showNotificationForAutoResumed(boolean show) {
        downloadInfo.showNotificationForNetworkResumed = show;
        return this;
    }

    public DownloadTask chunkStategy(ChunkStrategy strategy) {
        this.chunkStrategy = strategy;
        return this;
    }

    public DownloadTask chunkAdjustCalculator(ChunkAdjustCalculator calculator) {
        this.chunkAdjustCalculator = calculator;
        return this;
    }

    public DownloadTask needHttpsToHttpRetry(boolean need) {
        downloadInfo.needHttpsToHttpRetry = need;
        return this;
    }

    public DownloadTask packageName(String packageName) {
        downloadInfo.packageName = packageName;
        return this;
    }

    public DownloadTask md5(String md5) {
        downloadInfo.md5 = md5;
        return this;
    }

    public DownloadTask expectFileLength(long length) {
        downloadInfo.expectFileLength = length;
        return this;
    }

    public DownloadTask needRetryDelay(boolean need) {
        downloadInfo.needRetryDelay = need;
        return this;
    }

    public DownloadTask retryDelayTimeArray(String array) {
        downloadInfo.retryDelayTimeArray = array;
        return this;
    }

    public DownloadTask needDefaultHttpServiceBackUp(boolean need) {
        downloadInfo.needDefaultHttpServiceBackUp = need;
        return this;
    }

    public DownloadTask needReuseFirstConnection(boolean need) {
        downloadInfo.needReuseFirstConnection = need;
        return this;
    }

    public DownloadTask needReuseChunkRunnable(boolean need) {
        this.needReuseChunkRunnable = need;
        return this;
    }

    public DownloadTask needIndependentProcess(boolean need) {
        downloadInfo.needIndependentProcess = need;
        return this;
    }

    public DownloadTask enqueueType(EnqueueType type) {
        downloadInfo.enqueueType = type == null ? EnqueueType.ENQUEUE_NONE : type;
        return this;
    }

    public DownloadTask monitorDepend(MonitorDepend monitorDepend) {
        this.monitorDepend = monitorDepend;
        return this;
    }

    public DownloadTask retryDelayTimeCalculator(RetryDelayCalculator calculator) {
        this.retryDelayCalculator = calculator;
        return this;
    }

    public DownloadTask headConnectionAvailable(boolean available) {
        downloadInfo.headConnectionAvailable = available;
        return this;
    }

    public DownloadTask fileUriProvider(IDownloadFileUriProvider provider) {
        this.fileUriProvider = provider;
        return this;
    }

    public DownloadTask diskSpaceHandler(DiskSpaceHandler handler) {
        this.diskSpaceHandler = handler;
        return this;
    }

    public DownloadTask needChunkDowngradeRetry(boolean need) {
        downloadInfo.needChunkDowngradeRetry = need;
        return this;
    }

    public DownloadTask notificationClickCallback(NotificationClickCallback callback) {
        this.notificationClickCallback = callback;
        return this;
    }

    public DownloadTask downloadSetting(JSONObject setting) {
        downloadInfo.downloadSettingString = setting == null ? null : setting.toString();
        return this;
    }

    public DownloadTask iconUrl(String iconUrl) {
        downloadInfo.iconUrl = iconUrl;
        return this;
    }

    public DownloadTask needSDKMonitor(boolean need) {
        downloadInfo.needSDKMonitor = need;
        return this;
    }

    public DownloadTask monitorScene(String scene) {
        downloadInfo.monitorScene = scene;
        return this;
    }

    public DownloadTask extraMonitorStatus(int[] status) {
        downloadInfo.extraMonitorStatus = status;
        return this;
    }

    public DownloadTask executorGroup(int group) {
        downloadInfo.executorGroup = group;
        return this;
    }

    public DownloadTask throttleNetSpeed(long speed) {
        downloadInfo.throttleNetSpeed = speed;
        return this;
    }

    public DownloadTask distinctDirectory(boolean distinct) {
        this.distinctDirectory = distinct;
        return this;
    }

    public DownloadTask taskKey(String taskKey) {
        downloadInfo.taskKey = taskKey;
        return this;
    }

    public DownloadTask setAutoInstall(boolean autoInstall) {
        downloadInfo.autoInstall = autoInstall;
        return this;
    }

    /**
     * Gives the info its id (from the task key or url and the save path) and hands the task to the
     * downloader. Returns the id, 0 when url, name or save path is missing.
     */
    public int download() {
        if (downloadInfo.isEntityInvalid()) {
            return 0;
        }
        if (distinctDirectory && downloadInfo.savePath != null) {
            downloadInfo.savePath = new File(downloadInfo.savePath,
                    String.valueOf(Math.abs((downloadInfo.url + downloadInfo.name).hashCode()))).getPath();
        }
        downloadInfo.id = DownloadComponentRegistry.getTaskId(downloadInfo);
        Downloader.getInstance(context).submit(this);
        return downloadInfo.id;
    }

    public int getHashCodeForSameTask() {
        return hashCodeForSameTask;
    }

    public boolean isAutoSetHashCodeForSameTask() {
        return autoSetHashCodeForSameTask;
    }

    /** A task that joins one already running is known by this hash. */
    public int autoCalAndGetHashCodeForSameTask() {
        if (hashCodeForSameTask == 0) {
            autoSetHashCodeForSameTask = true;
            hashCodeForSameTask = System.identityHashCode(this);
        }
        return hashCodeForSameTask;
    }

    public MonitorDepend getMonitorDepend() {
        return monitorDepend;
    }

    /** Marks the info so that a running task with the same id takes this task's listeners. */
    public void addListenerToDownloadingSameTask() {
        downloadInfo.addListenerToSameTask = true;
    }

    public void copyListenerFromPendingTask(DownloadTask pendingTask) {
        if (pendingTask == null) {
            return;
        }
        for (ListenerType type : ListenerType.values()) {
            SparseArray<IDownloadListener> from = pendingTask.getDownloadListeners(type);
            SparseArray<IDownloadListener> to = getDownloadListeners(type);
            synchronized (to) {
                for (int i = 0; i < from.size(); i++) {
                    to.put(from.keyAt(i), from.valueAt(i));
                }
            }
        }
    }

    public void setNotificationEventListener(DownloadNotificationListener listener) {
        this.notificationEventListener = listener;
    }

    public DownloadNotificationListener getNotificationEventListener() {
        return notificationEventListener;
    }

    public NotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public IDownloadFileUriProvider getFileUriProvider() {
        return fileUriProvider;
    }

    public ChunkStrategy getChunkStrategy() {
        return chunkStrategy;
    }

    public ChunkAdjustCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public DownloadDepend getDepend() {
        return depend;
    }

    public boolean canShowNotification() {
        return downloadInfo != null && downloadInfo.canShowNotification();
    }

    public List<DownloadCompleteHandler> getDownloadCompleteHandlers() {
        return downloadCompleteHandlers;
    }

    public void setDownloadCompleteHandlers(List<DownloadCompleteHandler> handlers) {
        this.downloadCompleteHandlers = handlers == null ? new ArrayList<DownloadCompleteHandler>() : handlers;
    }

    public SparseArray<IDownloadListener> getDownloadListeners(ListenerType type) {
        if (type == ListenerType.MAIN) {
            return mainListeners;
        }
        if (type == ListenerType.NOTIFICATION) {
            return notificationListeners;
        }
        return subListeners;
    }

    public void addDownloadListener(int hashCode, IDownloadListener listener, ListenerType type, boolean notify) {
        if (listener == null) {
            return;
        }
        SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
        synchronized (listeners) {
            listeners.put(hashCode, listener);
        }
    }

    /** A null listener (Downloader.removeTaskMainListener names none) removes all of the type. */
    public void removeDownloadListener(int hashCode, IDownloadListener listener, ListenerType type, boolean notify) {
        SparseArray<IDownloadListener> listeners = getDownloadListeners(type);
        synchronized (listeners) {
            if (listener == null) {
                listeners.clear();
            } else if (listeners.get(hashCode) != listener) {
                int index = listeners.indexOfValue(listener);
                if (index >= 0) {
                    listeners.removeAt(index);
                }
            } else {
                listeners.remove(hashCode);
            }
        }
    }
}
