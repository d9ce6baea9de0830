/*
 * Implements the download manager interface for callers whose downloads run in a separate service
 * process, holding that service's binder in one volatile field. The field is set by
 * onServiceConnected and cleared by onServiceDisconnected, both driven by the independent service
 * handler that the constructor registers with. Every forwarding method copies the field once, then
 * either calls the binder or takes its unconnected branch: a local fallback, a default value or an
 * early return. Task submission, removal and service start go through the service handler rather
 * than the binder, so they work before a connection exists. On connect, if enabled, a process
 * callback is registered so the remote side can ask this process to pause, move chunks or cancel a
 * download.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;
import android.os.IBinder;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.depend.DownloadEventHandler;
import com.ss.android.socialbase.downloader.depend.DownloadNotificationListener;
import com.ss.android.socialbase.downloader.depend.DownloadProcessCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.IDownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceHandler;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceConnectionCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusDispatcher;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.IRemoteDownloadService;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.utils.AidlConverter;
import com.ss.android.socialbase.downloader.message.DownloadUtils;

import java.util.List;

/**
 * Routes IDownloadManager calls to the download service in another process over a binder. While no
 * binder is connected, storage and query calls go to localDownloader. Control calls such as pause,
 * resume and listener changes do nothing. A RemoteException is only printed and never reaches the
 * caller.
 */
public class RemoteDownloaderProxy implements IDownloadManager,
        DownloadServiceConnectionCallback {
    private static final String TAG = "i";
    /**
     * Null means no service is connected. The field is written from the connection callbacks and
     * read from any calling thread, and volatile makes each new value visible to those readers
     * without locking.
     */
    private volatile IRemoteDownloadService remoteDownloader;
    /**
     * A DownloadManagerProxy made in the constructor. It answers the storage and query calls that
     * have a fallback while remoteDownloader is null, and it is never replaced.
     */
    private IDownloadManager localDownloader;
    /**
     * Taken from the registry once. It is used only by tryDownload, enqueueTask, removeTask and
     * startService, each of which checks it for null first.
     */
    private DownloadServiceHandler<IndependentProcessDownloadService> serviceManager;

    public RemoteDownloaderProxy() {
        localDownloader = new DownloadManagerProxy();
        serviceManager = DownloadComponentRegistry.getIndependentServiceHandler();
        // Registering this object is what lets onServiceConnected and onServiceDisconnected run.
        // Without it remoteDownloader would stay null, and every method would take its unconnected
        // branch forever.
        serviceManager.setCallback(this);
    }

    @Override
    public void pause(int downloadId) {
        // The volatile field is read exactly once into a local, so the null check and the call use
        // the same reference. If it were read twice, a disconnect between the check and the call
        // could turn it null and throw a NullPointerException. Every forwarding method below
        // repeats this pattern.
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return;
        }
        try {
            remoteDownloader.pause(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancel(int downloadId, boolean isAsync) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return;
        }
        try {
            remoteDownloader.cancel(downloadId, isAsync);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isDownloading(int downloadId) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // False is returned both when no service is connected and when the binder call fails.
            // Callers cannot tell either case from a download that is simply not running.
            return false;
        }
        try {
            return remoteDownloader.isDownloading(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void resume(int downloadId) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return;
        }
        try {
            remoteDownloader.resume(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restart(int id) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return;
        }
        try {
            remoteDownloader.restart(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pauseAll() {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return;
        }
        try {
            remoteDownloader.pauseAll();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getCurBytes(int id) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Returns 0 when unconnected or when the call fails, the same value as a download that
            // has received no bytes yet.
            return 0;
        }
        try {
            return remoteDownloader.getCurBytes(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getStatus(int id) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Returns 0 when unconnected or on failure, with no local fallback. Unlike most
            // methods here it has no @Override marker, but it is routed the same way.
            return 0;
        }
        try {
            return remoteDownloader.getStatus(id);
        } catch (RemoteException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public boolean isDownloadFinished(int downloadId) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return false;
        }
        try {
            return remoteDownloader.isDownloadFinished(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public DownloadInfo getDownloadInfo(int id) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Only the unconnected case reads local data. A connected binder whose call fails
            // yields null instead, so a missing service and a failing one give different answers.
            return localDownloader.getDownloadInfo(id);
        }
        try {
            return remoteDownloader.getDownloadInfo(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadInfo> getDownloadInfosByUrl(String name) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return localDownloader.getDownloadInfosByUrl(name);
        }
        try {
            return remoteDownloader.getDownloadInfosByUrl(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadChunk> getDownloadChunks(int downloadId) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return localDownloader.getDownloadChunks(downloadId);
        }
        try {
            return remoteDownloader.getDownloadChunks(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getDownloadId(String url, String savePath) {
        // Computed in this process by the registry from url and savePath, with no binder, so the
        // id is available whether or not the service is connected.
        return DownloadComponentRegistry.getTaskIdForUrl(url, savePath);
    }


    @Override
    public DownloadInfo findDownloadInfo(String url, String savePath) {
        // Builds on getDownloadId and getDownloadInfo, so it inherits their routing: local data
        // when unconnected, and null if the remote call fails.
        return getDownloadInfo(getDownloadId(url, savePath));
    }

    public List<DownloadInfo> getFailedDownloadInfos(String s) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return localDownloader.getFailedDownloadInfos(s);
        }
        try {
            return remoteDownloader.getFailedDownloadInfos(s);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<DownloadInfo> getSuccessfulDownloadInfos(String status) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return localDownloader.getSuccessfulDownloadInfos(status);
        }
        try {
            return remoteDownloader.getSuccessfulDownloadInfos(status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return localDownloader.getAllDownloadInfo();
        }
        try {
            return remoteDownloader.getAllDownloadInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void clearDownloadData(List<String> downloadIds) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Writes fall back to the local store when unconnected. When connected, a failing call
            // only prints the exception and the change is lost.
            localDownloader.clearDownloadData(downloadIds);
            return;
        }
        try {
            remoteDownloader.clearDownloadData(downloadIds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeDownloadData(List<String> downloadIds) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            localDownloader.removeDownloadData(downloadIds);
            return;
        }

        try {
            remoteDownloader.removeDownloadData(downloadIds);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteDownload(int id, boolean b) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            localDownloader.deleteDownload(id, b);
            return;
        }
        try {
            remoteDownloader.deleteDownload(id, b);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void forceRestart(int downloadId) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Unlike restart, which does nothing while unconnected, forceRestart falls back to the
            // local downloader.
            localDownloader.forceRestart(downloadId);
            return;
        }

        try {
            remoteDownloader.forceRestart(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeListener(int downloadId, int notificationId, IDownloadListener downloadListener,
                  ListenerType listenerType, boolean notificationClickCallbackActive) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return;
        }
        try {
            // The listener is converted to its AIDL form, with the flag true for every type except
            // SUB. The type crosses the process boundary as its ordinal, so both processes must
            // share the same ListenerType constant order. listenerType must be non-null, because
            // ordinal() is called on it.
            remoteDownloader.removeListener(downloadId, notificationId,
                    AidlConverter.toAidlListener(downloadListener, listenerType != ListenerType.SUB),
                    listenerType.ordinal(), notificationClickCallbackActive);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addListener(int downloadId, int notificationId, IDownloadListener downloadListener,
                  ListenerType listenerType, boolean notificationClickCallbackActive, boolean isWifiRequired) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return;
        }
        try {
            // Same conversion as in removeListener: the flag is false only for SUB, and the type
            // is sent as its ordinal. Registration is dropped silently while unconnected.
            remoteDownloader.addListener(downloadId, notificationId,
                    AidlConverter.toAidlListener(downloadListener, listenerType != ListenerType.SUB),
                    listenerType.ordinal(), notificationClickCallbackActive, isWifiRequired);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener(int downloadId, int notificationId, IDownloadListener downloadListener,
                  ListenerType listenerType, boolean isWifiRequired) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return;
        }
        try {
            // Set and add pass the listener the same way. Set carries isWifiRequired and add also
            // carries notificationClickCallbackActive; neither has a local fallback.
            remoteDownloader.setListener(downloadId, notificationId,
                    AidlConverter.toAidlListener(downloadListener, listenerType != ListenerType.SUB),
                    listenerType.ordinal(), isWifiRequired);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo info) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // When unconnected, the local store's boolean is returned as is. When connected, false
            // means either a remote false or a failed call.
            return localDownloader.updateDownloadInfo(info);
        }

        try {
            return remoteDownloader.updateDownloadInfo(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void syncDownloadInfo(DownloadInfo info) {
    }

    @Override
    public void startForeground(int id, final Notification notification) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // With no service, a warning is logged and no foreground request is made. The
            // notification is not kept, so it is not replayed after a later connect.
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{25712, 3, 4, 17, 2, 4, 54, 31, 2, 21, 23, 2, 31, 5, 30, 20, 92, 80, 17, 25, 20, 28, 35, 21, 2, 6, 25, 19, 21, 80, 25, 3, 80, 30, 5, 28, 28}));
            return;
        }
        // An info line with the download id appended is logged before the binder call. It is
        // logged even if that call then fails.
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{25866, 107, 99, 110, 102, 89, 111, 120, 124, 99, 105, 111, 36, 121, 126, 107, 120, 126, 76, 101, 120, 111, 109, 120, 101, 127, 100, 110, 38, 42, 99, 110, 42, 55, 42}) + id);
        try {
            remoteDownloader.startForeground(id, notification);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopForeground(final boolean needRepost, final boolean removeAllNotification) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Logs a warning and returns when unconnected, so nothing stops foreground in this
            // case.
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{48394, 121, 126, 101, 122, 76, 101, 120, 111, 109, 120, 101, 127, 100, 110, 38, 42, 107, 99, 110, 102, 89, 111, 120, 124, 99, 105, 111, 42, 99, 121, 42, 100, 127, 102, 102}));
            return;
        }

        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{64022, 119, 127, 114, 122, 69, 115, 100, 96, 127, 117, 115, 56, 101, 98, 121, 102, 80, 121, 100, 115, 113, 100, 121, 99, 120, 114}));
        try {
            remoteDownloader.stopForeground(removeAllNotification);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isServiceForeground() {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Reports false with a warning when unconnected, the same result as a service that is
            // connected but not in the foreground.
            DownloadLogger.warn(TAG, decrypt_string.decrypt(new int[]{28439, 126, 100, 68, 114, 101, 97, 126, 116, 114, 81, 120, 101, 114, 112, 101, 120, 98, 121, 115, 59, 55, 118, 126, 115, 123, 68, 114, 101, 97, 126, 116, 114, 55, 126, 100, 55, 121, 98, 123, 123}));
            return false;
        }
        DownloadLogger.info(TAG, decrypt_string.decrypt(new int[]{31120, 241, 249, 244, 252, 195, 245, 226, 230, 249, 243, 245, 190, 249, 227, 195, 245, 226, 230, 249, 243, 245, 214, 255, 226, 245, 247, 226, 255, 229, 254, 244}));
        try {
            return remoteDownloader.isServiceForeground();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isHttpServiceAvailable() {
        // Answered by the registry in this process, independent of the binder.
        return DownloadComponentRegistry.hasHttpService();
    }

    @Override
    public List<DownloadInfo> getUnfinishedDownloadInfos(String url) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return localDownloader.getUnfinishedDownloadInfos(url);
        }
        try {
            return remoteDownloader.getUnfinishedDownloadInfos(url);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getActiveDownloadInfos(String name) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Unlike the other list queries, this one returns null while unconnected instead of
            // asking localDownloader.
            return null;
        }
        try {
            return remoteDownloader.getActiveDownloadInfos(name);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void tryDownload(DownloadTask downloadTask) {
        // Null tasks are ignored. Submission goes to serviceManager whether or not
        // remoteDownloader is set, so a task can be handed over before the binder arrives.
        if (downloadTask == null) return;
        if (serviceManager != null) {
            serviceManager.tryDownload(downloadTask);
        }
    }

    @Override
    public void enqueueTask(DownloadTask downloadTask) {
        if (downloadTask == null) return;
        if (serviceManager != null) {
            serviceManager.enqueueTask(downloadTask);
        }
    }

    @Override
    public boolean canResume(int id) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return false;
        }
        try {
            return remoteDownloader.canResume(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean removeTask(int downloadId) {
        // True only reports that serviceManager exists and received the request; it does not say
        // whether a task with that id was found.
        if (serviceManager != null) {
            serviceManager.removeTask(downloadId);
            return true;
        }
        return false;
    }

    @Override
    public void startService() {
        if (serviceManager != null) {
            serviceManager.startService();
        }
    }

    @Override
    public boolean isCacheReady() {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // While unconnected, readiness is that of the local store. A failed remote call reads
            // as not ready.
            return localDownloader.isCacheReady();
        }
        try {
            return remoteDownloader.isCacheReady();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void syncDownloadChunks(int id, List<DownloadChunk> chunks) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Chunk lists passed here are dropped while unconnected; no local copy is written.
            return;
        }
        try {
            remoteDownloader.syncDownloadChunks(id, chunks);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setWifiRequired(int downloadId, boolean isWifiRequired) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return;
        }
        try {
            remoteDownloader.setWifiRequired(downloadId, isWifiRequired);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getProcessStatus(int id) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // While unconnected, status comes from the DownloadStatusDispatcher singleton in this
            // process. Only a failed remote call returns -1.
            return DownloadStatusDispatcher.getInstance().getStatus(id);
        }
        try {
            return remoteDownloader.getProcessStatus(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void addDownloadChunk(DownloadChunk downloadChunk) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Chunk writes, like the info writes above, go to the local store when unconnected, so
            // chunk data recorded before a connection still persists there.
            localDownloader.addDownloadChunk(downloadChunk);
            return;
        }
        try {
            remoteDownloader.addDownloadChunk(downloadChunk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean saveDownloadInfo(DownloadInfo info) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Returns the local store's result when unconnected, and false when connected but the
            // remote call fails.
            return localDownloader.saveDownloadInfo(info);
        }
        try {
            return remoteDownloader.saveDownloadInfo(info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean removeDownloadInfo(int downloadId) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return localDownloader.removeDownloadInfo(downloadId);
        }
        try {
            return remoteDownloader.removeDownloadInfo(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void removeDownloadChunks(int downloadId) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            localDownloader.removeDownloadChunks(downloadId);
            return;
        }
        try {
            remoteDownloader.removeDownloadChunks(downloadId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunkOffset(int downloadId, int segmentIndex, long currentOffset) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // The offset, progress and retry updates all share the same routing: local store when
            // unconnected, binder otherwise, and the update is lost if the binder call throws.
            localDownloader.updateChunkOffset(downloadId, segmentIndex, currentOffset);
            return;
        }
        try {
            remoteDownloader.updateChunkOffset(downloadId, segmentIndex, currentOffset);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunkProgress(int downloadId, int segmentIndex, int currentRetryTimes, long downloadBytes) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            localDownloader.updateChunkProgress(downloadId, segmentIndex, currentRetryTimes, downloadBytes);
            return;
        }
        try {
            remoteDownloader.updateChunkProgress(downloadId, segmentIndex, currentRetryTimes, downloadBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunkRetry(int downloadId, int segmentIndex, int retryTimes, int status) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            localDownloader.updateChunkRetry(downloadId, segmentIndex, retryTimes, status);
            return;
        }
        try {
            remoteDownloader.updateChunkRetry(downloadId, segmentIndex, retryTimes, status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean removeDownloadTask(int id) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Routed through the binder or the local store, unlike removeTask, which always goes
            // through serviceManager.
            return localDownloader.removeDownloadTask(id);
        }
        try {
            return remoteDownloader.removeDownloadTask(id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void clearAllData() {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Clearing while unconnected only clears the local store; nothing is queued for the
            // remote side.
            localDownloader.clearAllData();
            return;
        }
        try {
            remoteDownloader.clearAllData();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDownloadChunks(int id, List<DownloadChunk> newSegmentList) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            localDownloader.updateDownloadChunks(id, newSegmentList);
            return;
        }
        try {
            remoteDownloader.updateDownloadChunks(id, newSegmentList);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isServiceAlive() {
        // Reflects only whether a binder reference is held. It turns false only after
        // onServiceDisconnected clears the field, not when a remote call fails.
        return remoteDownloader != null;
    }

    @Override
    public void setProcessCallback(final DownloadProcessCallback listener) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        // Dropped while unconnected. onServiceConnected can still register its callback because it
        // assigns remoteDownloader before calling this method.
        if (remoteDownloader == null) {
            return;
        }
        try {
            remoteDownloader.setProcessCallback(AidlConverter.toAidlProcessCallback(listener));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateStatus(int id, int status) {
        // Status changes are dropped while unconnected. There is no local fallback, unlike
        // updateDownloadInfo.
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return;
        }
        try {
            remoteDownloader.updateStatus(id, status);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DownloadNotificationListener getNotificationListener(int status) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return null;
        }
        try {
            // The remote result is converted back to the local interface type. Null is returned
            // when unconnected or when the call fails.
            return AidlConverter.fromAidlNotificationListener(remoteDownloader.getNotificationListener(status));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadEventHandler getEventHandler(int id) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return null;
        }
        try {
            // Same conversion pattern as getNotificationListener: null when unconnected or on
            // failure.
            return AidlConverter.fromAidlEventHandler(remoteDownloader.getEventHandler(id));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void setNotificationListener(int id, DownloadNotificationListener listener) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return;
        }
        try {
            // The listener is converted to its AIDL form before sending, and the call is dropped
            // while unconnected.
            remoteDownloader.setNotificationListener(id, AidlConverter.toAidlNotificationListener(listener));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IDownloadFileUriProvider getFileUriProvider(int id) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            return null;
        }
        try {
            // Null is returned when unconnected or on failure. Otherwise the remote provider is
            // wrapped back into the local type.
            return AidlConverter.fromAidlFileUriProvider(remoteDownloader.getFileUriProvider(id));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onServiceConnected(IBinder binder) {
        // The field is assigned first, because setProcessCallback reads it and would return early
        // while it is still null.
        remoteDownloader = IRemoteDownloadService.Stub.asInterface(binder);
        // The remote side gets a process callback only when this flag is on. Otherwise no pause or
        // cancel requests can arrive from it.
        if (DownloadUtils.isProcessCallbackEnabled()) {
            setProcessCallback(new DownloadProcessCallback() {
                // status 1: pause and hand the rebuilt chunks to the independent process; status 2: cancel
                @Override
                public void onCallback(int id, int status) {
                    if (status == 1) {
                        // Pausing goes through the Downloader singleton for the app context.
                        // Chunks are then read from the handler for false, rebuilt, and written to
                        // the handler for true.
                        Downloader.getInstance(DownloadComponentRegistry.getAppContext()).pause(id);
                        List<DownloadChunk> chunkList =
                                DownloadHandlerProvider.getHandler(false).getDownloadChunks(id);
                        // If there is no chunk list, the sync is skipped, but the download is
                        // still left paused. Status values other than 1 and 2 do nothing.
                        if (chunkList != null) {
                            List<DownloadChunk> newChunkList =
                                    DownloadUtils.rebuildChunks(chunkList);
                            DownloadHandlerProvider.getHandler(true).syncDownloadChunks(id, newChunkList);
                        }
                    } else if (status == 2) {
                        Downloader.getInstance(DownloadComponentRegistry.getAppContext()).cancel(id);
                    }
                }
            });
        }
    }

    @Override
    public void onServiceDisconnected() {
        // Clearing the field sends every method to its unconnected branch. The process callback is
        // registered again only when onServiceConnected runs on the next connection.
        remoteDownloader = null;
    }


    @Override
    public void updateTotalBytes(int id, long totalBytes) {
        IRemoteDownloadService remoteDownloader = this.remoteDownloader;
        if (remoteDownloader == null) {
            // Total byte updates are dropped while unconnected, with no local fallback.
            return;
        }
        try {
            remoteDownloader.updateTotalBytes(id, totalBytes);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
