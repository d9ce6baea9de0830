/*
 * Binds to a cache service in another process and forwards most IDownloadCache calls to it through
 * the IDownloadService binder proxy. The constructor starts the binding. onServiceConnected stores
 * the proxy, then on the default executor it passes on any monitor callback queued before the
 * connection, releases the latch that init waits on, and registers a death recipient. When the
 * binder dies, scheduleReconnect may rebind under limits; otherwise the listener's onComplete runs
 * after a delay. Forwarding methods read the service field once and return null, false or nothing
 * when it is unset or a RemoteException is thrown; the range methods never reach the service.
 */
package com.ss.android.socialbase.downloader.ipc;

import com.ss.android.socialbase.downloader.downloader.PollingTask;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.IDownloadCache;
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.segment.ByteRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The same object is both the ServiceConnection given to bindCacheService and the cache that
 * callers use, so the binder it receives is the one serving their calls.
 */
public class CacheServiceConnection implements ServiceConnection, IDownloadCache {

    /**
     * Null until onServiceConnected and again after onServiceDisconnected; each method copies it
     * into a local first, so a reset between the null check and the call cannot turn into a
     * NullPointerException.
     */
    private IDownloadService service;
    private Handler handler;
    /**
     * Gets onComplete when a lost connection is not restored in time or when registering the
     * monitor fails; when null, those paths do nothing.
     */
    private DownloadComponentRegistry.DownloadProvider.Callback listener;
    /**
     * Monitor callback stored while no proxy exists; the connect task hands it to the service once
     * one does. Both writers hold the lock on this.
     */
    private MonitorListener pendingCallback;
    
    /**
     * Static, so it is shared by every instance and never reset here; it caps how many rebinds
     * scheduleReconnect will post.
     */
    private static int retryCount = 0;
    /**
     * Time of the last posted rebind; starting at 0 means the first 15000 ms spacing check always
     * passes.
     */
    private static long lastRetryTime = 0;
    /**
     * Static connection flag: set on connect, cleared on disconnect or binder death, read by
     * reconnectTask and scheduleReconnect.
     */
    private static boolean connected = false;
    /**
     * Posted 2000 ms after a binder death when no rebind was scheduled; onServiceConnected removes
     * it, so it reports onComplete only if the connection is still down when it runs.
     */
    private Runnable reconnectTask;
    /**
     * Count of 1, released in the connect task's finally block; init waits on it for up to 5000
     * ms. It is created once, so countDown on later reconnects has no effect.
     */
    private CountDownLatch connectLatch;
    /**
     * Future of the most recent connect task, kept so init can cancel it with interruption after a
     * timeout.
     */
    private Future<?> connectTask;

    public CacheServiceConnection() {
        // Main-looper handler, so reconnectTask and delayed rebinds run on the main thread.
        handler = new Handler(Looper.getMainLooper());
        pendingCallback = null;
        reconnectTask = new Runnable() {
            @Override
            public void run() {
                if (!connected && listener != null) {
                    listener.onComplete();
                }
            }
        };
        connectLatch = new CountDownLatch(1);
        // Binding starts last, after reconnectTask and connectLatch exist for the callbacks to
        // use.
        SqlDownloadCacheService.bindCacheService(DownloadComponentRegistry.getAppContext(), this);
    }

    public void setListener(DownloadComponentRegistry.DownloadProvider.Callback callback) {
        this.listener = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // Connected is set and the pending reconnectTask removed first, so a connection that comes
        // back before the 2000 ms delay suppresses the onComplete report.
        connected = true;
        handler.removeCallbacks(reconnectTask);
        try {
            // If asInterface throws, service keeps its earlier value, and the task below skips
            // registering the monitor when that value is null.
            service = IDownloadService.Stub.asInterface(binder);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        connectTask = DownloadComponentRegistry.getDefaultExecutor().submit(new Runnable() {
            @Override
            public void run() {
                synchronized (CacheServiceConnection.this) {
                    try {
                        try {
                            if (pendingCallback != null && service != null) {
                                service.setMonitorListener(pendingCallback);
                            }
                        } catch (Throwable e) {
                            // A failed registration is logged and reported through
                            // listener.onComplete. The latch is still released in the finally
                            // block.
                            DownloadLogger.errorThrowable(
                                    decrypt_string.decrypt(new int[] { 35296, 179, 145, 140, 164, 143, 151, 142, 140, 143, 129, 132,
                                            163, 129, 131, 136, 133, 161, 137, 132, 140, 183, 146, 129 }),
                                    decrypt_string.decrypt(new int[] { 48000, 239, 238, 211, 229, 242, 246, 233, 227, 229, 195, 239,
                                            238, 238, 229, 227, 244, 229, 228, 160, 230, 225, 233, 236 }),
                                    e);
                            if (listener != null) {
                                listener.onComplete();
                            }
                        }
                    } finally {
                        // Released in finally so init's wait ends even when registering the
                        // monitor threw.
                        connectLatch.countDown();
                        try {
                            // A death recipient is linked on each connection. Its failure is
                            // ignored; linkToDeath throws when the binder is already dead.
                            binder.linkToDeath(new IBinder.DeathRecipient() {
                                @Override
                                public void binderDied() {
                                    // The service field is not cleared here, only the flag. If no
                                    // rebind is posted (API 26+, too many retries, or too soon),
                                    // reconnectTask is queued, provided a listener exists.
                                    connected = false;
                                    if (!scheduleReconnect()) {
                                        if (listener != null) {
                                            handler.postDelayed(reconnectTask, 2000);
                                        }
                                    }
                                }
                            }, 0);
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the proxy makes later calls return their defaults instead of calling a
        // disconnected binder.
        service = null;
        connected = false;
    }

    /**
     * Returns true only when it has posted a rebind. It refuses on API level 26 (O) and above,
     * while connected, once retryCount exceeds 5 (so at most six rebinds in all), or within 15000
     * ms of the previous one. Example: a death at t=0 posts a rebind and sets count 1; a death at
     * t=10000 is refused (10000 < 15000); one at t=20000 posts again, count 2.
     */
    private boolean scheduleReconnect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return false;
        }
        if (connected) {
            return false;
        }
        String tag = decrypt_string.decrypt(new int[] { 30768, 99, 65, 92, 116, 95, 71, 94, 92, 95, 81, 84, 115, 81, 83, 88, 85, 113, 89, 84, 92, 103, 66, 81 });
        if (retryCount > 5) {
            DownloadLogger.warn(
                    tag,
                    decrypt_string.decrypt(new int[] { 4950, 52, 63, 56, 50, 27, 55, 63, 56, 6, 36, 57, 53, 51, 37, 37,
                            108, 118, 52, 63, 56, 50, 118, 34, 57, 57, 118, 59, 55, 56, 47, 118,
                            34, 63, 59, 51, 37, 119, 119, 119, 118 }));
            return false;
        }
        long now = System.currentTimeMillis();
        if (now - lastRetryTime < 15000) {
            DownloadLogger.warn(
                    tag,
                    decrypt_string.decrypt(new int[] { 12707, 193, 202, 205, 199, 238, 194, 202, 205, 243, 209, 204, 192, 198, 208, 208, 153,
                            131, 215, 202, 206, 198, 131, 215, 204, 204, 131, 208, 203, 204, 209, 215, 131, 208, 202, 205, 192, 198, 131,
                            207, 194, 208, 215, 131, 193, 202, 205, 199, 130, 130, 130, 131 }));
            return false;
        }
        retryCount++;
        lastRetryTime = now;
        // Rebinds with this same object after 1000 ms, so a successful bind runs
        // onServiceConnected again and links a new death recipient.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SqlDownloadCacheService.bindCacheService(DownloadComponentRegistry.getAppContext(), CacheServiceConnection.this);
            }
        }, 1000);
        return true;
    }

    @Override
    public void init(final SparseArray<DownloadInfo> infos, final SparseArray<List<DownloadSegment>> segments, final PollingTask pollingTask) {
        DownloadComponentRegistry.getDefaultExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Registered before the wait, so when the service is not yet bound it is stored as
                // pending and delivered by the connect task. onLoaded copies both maps into the
                // caller's arrays, signals onFinished, then unregisters itself by passing null.
                CacheServiceConnection.this.setPendingMonitorListener(new MonitorListener.Callback() {
                    @Override
                    public void onLoaded(Map map, Map map2) {
                        DownloadUtils.fillSparseArray(infos, map);
                        DownloadUtils.fillSparseArray(segments, map2);
                        pollingTask.onFinished();
                        CacheServiceConnection.this.setPendingMonitorListener((MonitorListener) null);
                    }
                });
                // Stays false if await throws, so an interrupted wait is handled like a successful
                // one.
                boolean timedOut = false;
                try {
                    timedOut = !connectLatch.await(5000, TimeUnit.MILLISECONDS);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (timedOut) {
                    Future<?> task = CacheServiceConnection.this.connectTask;
                    if (task != null) {
                        task.cancel(true);
                    }
                }
                // Asks the service to clear its state; after a timeout with no proxy this does
                // nothing.
                CacheServiceConnection.this.notifyServiceReady();
                if (timedOut && pollingTask != null) {
                    pollingTask.onFinished();
                }
            }
        });
    }

    /**
     * Sends the callback straight to the bound service, otherwise keeps it for the connect task;
     * null unregisters or clears the pending one. On RemoteException the callback is neither sent
     * nor stored.
     */
    public void setPendingMonitorListener(MonitorListener callback) {
        synchronized (this) {
            IDownloadService service = this.service;
            if (service != null) {
                try {
                    service.setMonitorListener(callback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                pendingCallback = callback;
            }
        }
    }

    /**
     * Calls clearAll only when a proxy is set; otherwise it does nothing.
     */
    public void notifyServiceReady() {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                service.clearAll();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DownloadInfo getDownloadInfo(int downloadId) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getDownloadInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getDownloadInfoListByTag(String tag) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getDownloadInfoListByTag(tag);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getDownloadInfoListByName(String status) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getDownloadInfoListByName(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getDownloadInfoListByHost(String status) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getDownloadInfoListByHost(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getDownloadInfoListByUrl(String status) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getDownloadInfoListByUrl(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getAllDownloadInfo() {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getAllDownloadInfo();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadSegment> getChunks(int downloadId) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getChunks(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void pauseTask(int downloadId) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                service.pauseTask(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addChunk(DownloadSegment chunk) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                service.addChunk(chunk);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunk(DownloadSegment chunk) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                service.updateChunk(chunk);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSegmentSize(int downloadId, int retryCount, long totalBytes) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                service.updateSegmentSize(downloadId, retryCount, totalBytes);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSegmentProgress(int downloadId, int retryCount, int priority, long bytesDownloaded) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                service.updateSegmentProgress(downloadId, retryCount, priority, bytesDownloaded);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateSegmentStatus(int downloadId, int retryCount, int priority, int status) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                service.updateSegmentStatus(downloadId, retryCount, priority, status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DownloadInfo getDownloadInfoByIds(int downloadId, int status) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getDownloadInfoByIds(downloadId, status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean removeDownloadInfo(DownloadInfo info) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.removeDownloadInfo(info);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isTaskCanceled(int downloadId) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.isTaskCanceled(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isDownloadCompleted(int downloadId) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.isDownloadCompleted(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void resumeAll() {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                service.resumeAll();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void syncDownloadInfo(int taskId) {
    }

    @Override
    public DownloadInfo getLatestInfo(int downloadId) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getLatestInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoByIdAndNames(int downloadId, long total, String status, String status2) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getDownloadInfoByIdAndNames(downloadId, total, status, status2);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoByIdAndTime(int downloadId, long total) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getDownloadInfoByIdAndTime(downloadId, total);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoByTime(int downloadId, long total) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getDownloadInfoByTime(downloadId, total);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo getLastDownloadInfo(int downloadId) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getLastDownloadInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoByIdAndOffset(int downloadId, long total) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getDownloadInfoByIdAndOffset(downloadId, total);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo getDownloadInfoByOffset(int downloadId, long total) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getDownloadInfoByOffset(downloadId, total);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo getCompletedInfo(int downloadId) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getCompletedInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo getFailedInfo(int status) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.getFailedInfo(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean isServiceIdle() {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.isServiceIdle();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean hasActiveTasks() {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                return service.hasActiveTasks();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateDownloadInfo(DownloadInfo info) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                service.updateDownloadInfo(info);
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void updateSegments(int downloadId, List<DownloadSegment> chunks) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                service.updateSegments(downloadId, chunks);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addSegments(int downloadId, List<DownloadSegment> chunks) {
        try {
            IDownloadService service = this.service;
            if (service != null) {
                service.addSegments(downloadId, chunks);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always returns null; ranges are not fetched over this connection.
     */
    public ArrayList<ByteRange> getRanges(int downloadId) {
        return null;
    }

    @Override
    public List getRangeList(int downloadId) {
        return getRanges(downloadId);
    }

    @Override
    public boolean updateRanges(int downloadId, Map<Long, ByteRange> ranges) {
        return false;
    }

    @Override
    public Map<Long, ByteRange> getRangeMap(int downloadId) {
        return null;
    }
}
