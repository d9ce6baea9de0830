/*
 * Keeps an in-memory DownloadCache of download records and segments in front of a persistent
 * store, answering reads from the cache and writing changes through to a store. At construction it
 * picks a DbProxy, then restoreDownloadCaches hands a snapshot of the cache to that proxy. When
 * the proxy reports back, the results are merged into the cache, dbInited is set and waiters are
 * woken, and a delayed main-looper message later runs resumeReserveWifiTasks on the default
 * executor. Writes go to a RemoteDownloadDao once multi-process mode has started and one is
 * available, and to dbProxy otherwise. Bulk passes over the cache's sparse arrays lock on
 * downloadCache.
 */
package com.ss.android.socialbase.downloader.impls;

import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadStage;
import com.ss.android.socialbase.downloader.downloader.DbProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusListener;
import com.ss.android.socialbase.downloader.downloader.RemoteDownloadDao;
import com.ss.android.socialbase.downloader.executor.SafeHandler;
import com.ss.android.socialbase.downloader.ipc.InitCallback;
import com.ss.android.socialbase.downloader.ipc.LocalDbProxy;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.segment.ByteRange;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadDataProxy implements DownloadDao {

    /**
     * Chosen in the constructor and may be replaced with a LocalDbProxy from the provider
     * callback, so it is not final.
     */
    private DbProxy dbProxy;
    private final DownloadCache downloadCache;
    /**
     * Set only by markDbInitialized; volatile so waitDbInit and resumeReserveWifiTasks can read it
     * without holding the monitor.
     */
    private volatile boolean dbInited;
    /**
     * Handles message 1 posted by scheduleDelayedCheck. The work is moved off the main thread onto
     * the default executor, and any exception from it is printed rather than propagated.
     */
    private SafeHandler.HandlerCallback mainHandlerCallback = new SafeHandler.HandlerCallback() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                DownloadComponentRegistry.getDefaultExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DownloadDataProxy.this.resumeReserveWifiTasks();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    };
    private SafeHandler mainHandler = null;
    /**
     * Guards resumeReserveWifiTasks against re-entry; it is set to true at the start of a run and
     * is not reset in this class, so later calls return at the re-entry check.
     */
    private volatile boolean reserveCheckRunning;

    /**
     * A settings flag chooses the store. When the flag is off, when running in the main process,
     * or when no download provider is registered, a LocalDbProxy is used; otherwise the proxy
     * returned by registering with the provider is used.
     */
    public DownloadDataProxy() {
        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[] {
                62896, 214, 217, 200, 239, 195, 217, 215, 210, 197, 195, 239, 212, 223, 199, 222, 220, 223, 209,
                212, 213, 194, 239, 212, 210 }))) {
            if (DownloadUtils.isMainProcess() || !DownloadComponentRegistry.hasDownloadProvider()) {
                dbProxy = new LocalDbProxy();
            } else {
                dbProxy = DownloadComponentRegistry.getDownloadProvider().registerCallback(new DownloadComponentRegistry.DownloadProvider.Callback() {
                    @Override
                    public void onComplete() {
                        // fall back to the local database once the provider reports back
                        dbProxy = new LocalDbProxy();
                        Log.e(decrypt_string.decrypt(new int[] { 54890, 46, 15, 12, 11, 31, 6, 30, 46, 5, 29, 4, 6, 5, 11,
                                14, 41, 11, 9, 2, 15 }),
                                decrypt_string.decrypt(new int[] { 48627, 129, 150, 145, 154, 157, 151, 211, 150, 129,
                                        129, 156, 129, 223, 134, 128, 150, 211, 145, 146, 144, 152, 134, 131, 211, 128, 130,
                                        159, 183, 156, 132, 157, 159, 156, 146, 151, 176, 146, 144, 155, 150 }));
                    }
                });
            }
        } else {
            dbProxy = new LocalDbProxy();
        }
        downloadCache = new DownloadCache();
        dbInited = false;
        // The handler must exist before restoreDownloadCaches runs, because the restore callback
        // calls scheduleDelayedCheck, which posts through mainHandler.
        mainHandler = new SafeHandler(Looper.getMainLooper(), mainHandlerCallback);
        // Restore is started last so that dbProxy, downloadCache and mainHandler are all set when
        // the callback fires.
        restoreDownloadCaches();
    }


    public DownloadCache getDownloadCache() {
        return downloadCache;
    }

    public DbProxy getDbProxy() {
        return dbProxy;
    }


    /**
     * Returns the cached record and writes it back to the store through updateInfo; a missing id
     * yields null and no write.
     */
    @Override
    public DownloadInfo loadInfo(int downloadId) {
        DownloadInfo downloadInfo = downloadCache.loadInfo(downloadId);
        updateInfo(downloadInfo);
        return downloadInfo;
    }

    /**
     * Copies the current cache entries into fresh arrays, lets dbProxy fill them from storage, and
     * merges the result back into the cache from the callback.
     */
    public void restoreDownloadCaches() {
        DownloadComponentRegistry.setDownloadStage(DownloadStage.CACHE_RESTORE_START);
        final SparseArray<DownloadInfo> infos = new SparseArray<>();
        final SparseArray<List<DownloadSegment>> segments = new SparseArray<>();
        // The snapshot is taken under the cache lock so concurrent inserts do not change the
        // arrays while they are walked; id 0 and null entries are skipped.
        synchronized (downloadCache) {
            SparseArray<DownloadInfo> cacheInfo = downloadCache.getInfos();
            for (int i = 0; i < cacheInfo.size(); i++) {
                int downloadId = cacheInfo.keyAt(i);
                if (downloadId == 0) {
                    continue;
                }
                DownloadInfo downloadInfo = cacheInfo.get(downloadId);
                if (downloadInfo != null) {
                    infos.put(downloadId, downloadInfo);
                }
            }
            SparseArray<List<DownloadSegment>> cacheSegments = downloadCache.getSegments();
            for (int i = 0; i < cacheSegments.size(); i++) {
                int downloadId = cacheSegments.keyAt(i);
                if (downloadId == 0) {
                    continue;
                }
                List<DownloadSegment> segs = cacheSegments.get(downloadId);
                if (segs != null) {
                    // Each segment list is copied into a CopyOnWriteArrayList, so the proxy works
                    // on its own list rather than the cached one.
                    segments.put(downloadId, new CopyOnWriteArrayList<DownloadSegment>(segs));
                }
            }
        }

        // The callback may run later on another thread, and it reads whatever infos and segments
        // hold at that moment.
        dbProxy.restoreCaches(infos, segments, new InitCallback() {
            @Override
            public void onRestored() {
                synchronized (downloadCache) {
                    SparseArray<DownloadInfo> cacheInfo = downloadCache.getInfos();
                    if (infos != null) {
                        for (int i = 0; i < infos.size(); i++) {
                            int downloadId = infos.keyAt(i);
                            if (downloadId == 0) {
                                continue;
                            }
                            // Restored entries overwrite cached entries with the same id; ids
                            // present only in the cache are kept.
                            cacheInfo.put(downloadId, infos.get(downloadId));

                        }
                    }
                    SparseArray<List<DownloadSegment>> cacheSegments = downloadCache.getSegments();
                    if (segments != null) {
                        for (int i = 0; i < segments.size(); i++) {
                            int downloadId = segments.keyAt(i);
                            if (downloadId == 0) {
                                continue;
                            }
                            cacheSegments.put(downloadId, segments.get(downloadId));
                        }
                    }
                }
                // Initialization is marked before the delayed check is scheduled, because
                // resumeReserveWifiTasks returns at once while dbInited is false.
                markDbInitialized();
                scheduleDelayedCheck();
                DownloadComponentRegistry.setDownloadStage(DownloadStage.CACHE_RESTORE_END);
            }
        });
    }

    /**
     * Sets the flag under the instance monitor and wakes every thread blocked in waitDbInit.
     */
    private void markDbInitialized() {
        synchronized (this) {
            dbInited = true;
            notifyAll();
        }
    }

    /**
     * Blocks the caller until the restore completes or about five seconds pass, then returns the
     * flag. A timeout, an interrupt or an early wakeup returns false if the restore is still
     * running.
     */
    @Override
    public boolean waitDbInit() {
        if (dbInited) {
            return true;
        }
        // The flag is checked again inside the monitor so that a notifyAll issued between the
        // first check and entering the lock is not missed.
        synchronized (this) {
            if (!dbInited) {
                try {
                    DownloadLogger.warn(decrypt_string.decrypt(new int[] { 49719, 115, 82, 81, 86, 66, 91, 67, 115, 88, 64, 89,
                            91, 88, 86, 83, 116, 86, 84, 95, 82 }),
                            decrypt_string.decrypt(new int[] { 54431, 250, 241, 236, 234, 237, 250, 219, 240, 232,
                                    241, 243, 240, 254, 251, 220, 254, 252, 247, 250, 204, 230, 241, 252, 204, 234, 252,
                                    252, 250, 236, 236, 165, 191, 232, 254, 246, 235, 246, 241, 248, 191, 236, 235, 254,
                                    237, 235, 190, 190, 190, 190 }));
                    // give the restore up to five seconds to finish
                    wait(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Reached after the wait returns for any reason, including a timeout.
                DownloadLogger.warn(decrypt_string.decrypt(new int[] { 7056, 212, 245, 246, 241, 229, 252, 228, 212, 255,
                        231, 254, 252, 255, 241, 244, 211, 241, 243, 248, 245 }),
                        decrypt_string.decrypt(new int[] { 63180, 169, 162, 191, 185, 190, 169, 136, 163, 187,
                                162, 160, 163, 173, 168, 143, 173, 175, 164, 169, 159, 181, 162, 175, 159, 185, 175,
                                175, 169, 191, 191, 246, 236, 187, 173, 165, 184, 165, 162, 171, 236, 169, 162, 168,
                                237, 237, 237, 237 }));
            }
        }
        return dbInited;
    }

    @Override
    public boolean isDbInited() {
        return dbInited;
    }

    /**
     * The delay is 4000 ms when the settings flag is on; otherwise it is 1000 ms on API 23 and
     * later and 5000 ms before that. For example, with the flag off on API 21 the delay is 5000
     * ms.
     */
    public void scheduleDelayedCheck() {
        long delay;
        if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[] { 16709, 49, 36, 54, 46, 26, 55, 32, 54, 48, 40, 32, 26, 33, 32,
                41, 36, 60 }))) {
            delay = 4000;
        } else {
            delay = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 1000 : 5000;
        }
        // Message code 1 is the only one mainHandlerCallback acts on.
        Message delayMsg = mainHandler.obtainMessage(1);
        mainHandler.sendMessageDelayed(delayMsg, delay);
    }

    /**
     * After the restore, this reports records that were in statuses 1 to 11 when the database was
     * initialized. It also resubmits tasks whose MIME type is in the handler's supported list and
     * that pass the per-task setting and status check.
     */
    public void resumeReserveWifiTasks() {
        // Does nothing before the restore has completed.
        if (!dbInited) {
            return;
        }
        if (reserveCheckRunning) {
            DownloadLogger.debug(decrypt_string.decrypt(new int[] { 55520, 164, 133, 134, 129, 149,
                    140, 148, 164, 143, 151, 142, 140, 143, 129, 132, 163, 129, 131, 136, 133 }),
                    decrypt_string.decrypt(new int[] { 4598, 132, 147, 133, 131, 155, 147, 163, 152, 181, 153, 155, 134,
                            154, 147, 130, 147, 162, 151, 133, 157, 204, 214, 158, 151, 133, 214, 132, 147, 133, 131, 155, 147,
                            146, 218, 214, 132, 147, 130, 131, 132, 152, 215, 215, 215 }));
            return;
        }
        // The flag is set before the process check, so a call made outside the main process still
        // blocks later calls.
        reserveCheckRunning = true;
        if (!DownloadUtils.isMainProcess()) {
            return;
        }
        DownloadStatusListener downloadStatusHandler = DownloadComponentRegistry.getDownloadStatusHandler();
        List<String> enabledMimeTypes = null;
        List<DownloadInfo> reserveTaskList = null;
        // reserveTaskList stays null when there is no status handler or its list is null or empty,
        // which turns off the matching step below; reporting still runs.
        if (downloadStatusHandler != null) {
            enabledMimeTypes = downloadStatusHandler.getSupportedPackageNames();
            if (enabledMimeTypes != null && !enabledMimeTypes.isEmpty()) {
                reserveTaskList = new ArrayList<>();
            }
        }
        // Records are copied out under the cache lock so that the loop below, which calls out to
        // the monitor and settings, runs without holding it.
        SparseArray<DownloadInfo> infos = new SparseArray<>();
        synchronized (downloadCache) {
            SparseArray<DownloadInfo> cacheInfos = downloadCache.getInfos();
            for (int i = 0; i < cacheInfos.size(); i++) {
                int key = cacheInfos.keyAt(i);
                if (key == 0) {
                    continue;
                }
                DownloadInfo downloadInfo = cacheInfos.get(key);
                if (downloadInfo != null) {
                    infos.put(key, downloadInfo);
                }
            }
        }
        // An empty cache ends the run with nothing reported or submitted.
        if (infos.size() == 0) {
            return;
        }
        for (int i = 0; i < infos.size(); i++) {
            int key = infos.keyAt(i);
            if (key == 0) {
                continue;
            }
            DownloadInfo downloadInfo = infos.get(key);
            if (downloadInfo == null) {
                continue;
            }
            int realStatus = downloadInfo.getRealStatus();
            int statusAtDbInit = downloadInfo.getStatusAtDbInit();
            // Records whose status at initialization was between 1 and 11 inclusive are reported
            // to the monitor with code -5, whether or not they are resubmitted.
            if (statusAtDbInit >= 1 && statusAtDbInit <= 11) {
                DownloadMonitorUtils.reportToMonitorDepend(DownloadComponentRegistry.getDownloadInfoProvider(), downloadInfo, null, -5);
            }
            if (enabledMimeTypes != null && reserveTaskList != null) {
                if (downloadInfo.getMimeType() != null && enabledMimeTypes.contains(downloadInfo.getMimeType())) {
                    int autoResumCount = DownloadSettings.getByTaskId(downloadInfo.getId()).getInt(decrypt_string.decrypt(new int[] { 47030, 211,
                            216, 215, 212, 218, 211, 233, 216, 217, 194, 223, 208, 223, 213, 215, 194, 223, 217, 216, 233, 195, 223 }));
                    // A matching task is resubmitted when the per-task setting value is at least
                    // 2, when its real status is anything but -2, or when it is flagged as paused
                    // waiting for Wi-Fi. For example, a task with real status -2, value 0 and no
                    // pause flag is left alone. Its reserve-from-Wi-Fi flag is cleared before it
                    // is queued.
                    if (autoResumCount >= 2 || realStatus != -2 || downloadInfo.isPauseReserveOnWifi()) {
                        downloadInfo.setDownloadFromReserveWifi(false);
                        reserveTaskList.add(downloadInfo);
                    }
                }
            }
        }
        // All collected tasks go to the handler in one call, with 1 passed as the count argument.
        if (downloadStatusHandler != null && reserveTaskList != null && !reserveTaskList.isEmpty()) {
            int submitCount = 1;
            downloadStatusHandler.handleDownloads(reserveTaskList, submitCount);
        }
    }

    @Override
    public DownloadInfo getInfo(int downloadId) {
        return downloadCache.getInfo(downloadId);
    }

    @Override
    public List<DownloadInfo> getInfosByUrl(String url) {
        return downloadCache.getInfosByUrl(url);
    }

    @Override
    public List<DownloadInfo> getInfosByMimeType(String mimeType) {
        return downloadCache.getInfosByMimeType(mimeType);
    }

    @Override
    public List<DownloadInfo> getInfosByTag(String tag) {
        return downloadCache.getInfosByTag(tag);
    }

    @Override
    public List<DownloadInfo> getInfosByName(String name) {
        return downloadCache.getInfosByName(name);
    }

    @Override
    public List<DownloadInfo> getAllInfos() {
        return downloadCache.getAllInfos();
    }

    @Override
    public List<DownloadSegment> getSegments(int downloadId) {
        return downloadCache.getSegments(downloadId);
    }

    /**
     * The cache is cleared first, then the store.
     */
    @Override
    public void deleteSegments(int downloadId) {
        downloadCache.deleteSegments(downloadId);
        if (DownloadComponentRegistry.isMultiProcessStarted()) {
            RemoteDownloadDao remoteDao = RemoteDaoProvider.getRemoteDao(true);
            if (remoteDao != null) {
                remoteDao.deleteSegments(downloadId);
            } else {
                dbProxy.deleteSegments(downloadId);
            }
        } else {
            dbProxy.deleteSegments(downloadId);
        }
    }

    @Override
    public void insertSegment(DownloadSegment downloadSegment) {
        // The cache insert locks on downloadCache, matching the bulk passes over its arrays.
        synchronized (downloadCache) {
            downloadCache.insertSegment(downloadSegment);
        }
        if (DownloadComponentRegistry.isMultiProcessStarted()) {
            RemoteDownloadDao remoteDao = RemoteDaoProvider.getRemoteDao(true);
            if (remoteDao != null) {
                remoteDao.insertSegment(downloadSegment);
            } else {
                dbProxy.insertSegment(downloadSegment);
            }
        } else {
            dbProxy.insertSegment(downloadSegment);
        }
    }

    /**
     * Leaves the cache untouched and writes the segment to the store through insertSegment.
     */
    @Override
    public void updateSegment(DownloadSegment segment) {
        if (DownloadComponentRegistry.isMultiProcessStarted()) {
            RemoteDownloadDao remoteDao = RemoteDaoProvider.getRemoteDao(true);
            if (remoteDao != null) {
                remoteDao.insertSegment(segment);
            } else {
                dbProxy.insertSegment(segment);
            }
        } else {
            dbProxy.insertSegment(segment);
        }
    }

    /**
     * Updates the cached progress before forwarding the same values to the store.
     */
    @Override
    public void updateProgress(int downloadId, int taskState, long totalBytes) {
        downloadCache.updateProgress(downloadId, taskState, totalBytes);
        if (DownloadComponentRegistry.isMultiProcessStarted()) {
            RemoteDownloadDao remoteDao = RemoteDaoProvider.getRemoteDao(true);
            if (remoteDao != null) {
                remoteDao.updateProgress(downloadId, taskState, totalBytes);
            } else {
                dbProxy.updateProgress(downloadId, taskState, totalBytes);
            }
        } else {
            dbProxy.updateProgress(downloadId, taskState, totalBytes);
        }
    }

    /**
     * Chunk progress is written to the store only; the cache is not updated here.
     */
    @Override
    public void updateChunkProgress(int downloadId, int chunkNum, int status, long progress) {
        if (DownloadComponentRegistry.isMultiProcessStarted()) {
            RemoteDownloadDao remoteDao = RemoteDaoProvider.getRemoteDao(true);
            if (remoteDao != null) {
                remoteDao.updateChunkProgress(downloadId, chunkNum, status, progress);
            } else {
                dbProxy.updateChunkProgress(downloadId, chunkNum, status, progress);
            }
        } else {
            dbProxy.updateChunkProgress(downloadId, chunkNum, status, progress);
        }
    }

    /**
     * Like updateChunkProgress, this writes to the store only.
     */
    @Override
    public void updateChunkStatus(int downloadId, int status, int totalPercent, int speed) {
        if (DownloadComponentRegistry.isMultiProcessStarted()) {
            RemoteDownloadDao remoteDao = RemoteDaoProvider.getRemoteDao(true);
            if (remoteDao != null) {
                remoteDao.updateChunkStatus(downloadId, status, totalPercent, speed);
            } else {
                dbProxy.updateChunkStatus(downloadId, status, totalPercent, speed);
            }
        } else {
            dbProxy.updateChunkStatus(downloadId, status, totalPercent, speed);
        }
    }

    /**
     * Returns the cache's record for the chunk and writes it through to the store; a null record
     * skips the write.
     */
    @Override
    public DownloadInfo getInfoForChunk(int downloadId, int chunkIndex) {
        DownloadInfo downloadInfo = downloadCache.getInfoForChunk(downloadId, chunkIndex);
        updateInfo(downloadInfo);
        return downloadInfo;
    }


    /**
     * Returns the cache's result; the store write through updateInfo happens whether or not the
     * cache accepted the record.
     */
    @Override
    public boolean putInfo(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        boolean putSuccess = downloadCache.putInfo(info);
        updateInfo(info);
        return putSuccess;
    }

    @Override
    public boolean removeInfo(int downloadId) {
        // The store is updated first. A SQLiteException from it is printed and swallowed so that
        // the cached record is still removed.
        try {
            if (DownloadComponentRegistry.isMultiProcessStarted()) {
                RemoteDownloadDao remoteDao = RemoteDaoProvider.getRemoteDao(true);
                if (remoteDao != null) {
                    remoteDao.removeInfo(downloadId);
                } else {
                    dbProxy.removeInfo(downloadId);
                }
            } else {
                dbProxy.removeInfo(downloadId);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        // The return value reflects only the cache removal.
        return downloadCache.removeInfo(downloadId);
    }

    /**
     * Unlike removeInfo, an exception from the store is not caught here, so it propagates and the
     * cached record is left in place.
     */
    @Override
    public boolean deleteInfo(int downloadId) {
        if (DownloadComponentRegistry.isMultiProcessStarted()) {
            RemoteDownloadDao remoteDao = RemoteDaoProvider.getRemoteDao(true);
            if (remoteDao != null) {
                remoteDao.deleteInfo(downloadId);
            } else {
                dbProxy.deleteInfo(downloadId);
            }
        } else {
            dbProxy.deleteInfo(downloadId);
        }
        return downloadCache.deleteInfo(downloadId);
    }

    @Override
    public void clearAll() {
        // A SQLiteException from the cache clear is printed so that the store is still cleared.
        try {
            downloadCache.clearAll();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (DownloadComponentRegistry.isMultiProcessStarted()) {
            RemoteDownloadDao remoteDao = RemoteDaoProvider.getRemoteDao(true);
            if (remoteDao != null) {
                remoteDao.clearAll();
            } else {
                dbProxy.clearAll();
            }
        } else {
            dbProxy.clearAll();
        }
    }

    @Override
    public DownloadInfo updateInfoFields(int downloadId, long lastModified, String eTag, String tempPath) {
        DownloadInfo downloadInfo = downloadCache.updateInfoFields(downloadId, lastModified, eTag, tempPath);
        updateInfo(downloadInfo);
        return downloadInfo;
    }

    /**
     * Passes false to updateInfoWithFlag, so with multi-process mode started the new size stays in
     * the cache only; in single-process mode it is still written to dbProxy.
     */
    @Override
    public DownloadInfo updateInfoSize(int downloadId, long totalLength) {
        DownloadInfo downloadInfo = downloadCache.updateInfoSize(downloadId, totalLength);
        updateInfoWithFlag(downloadInfo, false);
        return downloadInfo;
    }

    /**
     * The write-through used by most mutators; it always asks for a store write.
     */
    private void updateInfo(DownloadInfo downloadInfo) {
        updateInfoWithFlag(downloadInfo, true);
    }

    /**
     * Null records are ignored. With multi-process mode started, updateDb false skips the write
     * entirely; without it, the record is always written to dbProxy and updateDb has no effect.
     */
    private void updateInfoWithFlag(DownloadInfo downloadInfo, boolean updateDb) {
        if (downloadInfo == null) {
            return;
        }
        if (DownloadComponentRegistry.isMultiProcessStarted()) {
            if (updateDb) {
                RemoteDownloadDao remoteDao = RemoteDaoProvider.getRemoteDao(true);
                if (remoteDao != null) {
                    remoteDao.putInfo(downloadInfo);
                } else {
                    dbProxy.putInfo(downloadInfo);
                }
            }
        } else {
            dbProxy.putInfo(downloadInfo);
        }
    }

    /**
     * Updates the cache, then persists the cached record and all its cached segments through
     * updateSegments with a null list.
     */
    @Override
    public DownloadInfo updateInfoStatus(int downloadId, long newByteVersion) {
        DownloadInfo aliveInfo = downloadCache.updateInfoStatus(downloadId, newByteVersion);
        updateSegments(downloadId, null);
        return aliveInfo;
    }

    @Override
    public DownloadInfo updateInfoBytes(int id, long newByteVersion) {
        DownloadInfo downloadInfo = downloadCache.updateInfoBytes(id, newByteVersion);
        updateSegments(id, null);
        return downloadInfo;
    }

    @Override
    public DownloadInfo updateInfoPaused(int downloadId, long newByteVersion) {
        DownloadInfo downloadInfo = downloadCache.updateInfoPaused(downloadId, newByteVersion);
        updateSegments(downloadId, null);
        return downloadInfo;
    }

    @Override
    public DownloadInfo resetInfo(int downloadId) {
        DownloadInfo downloadInfo = downloadCache.resetInfo(downloadId);
        updateInfo(downloadInfo);
        return downloadInfo;
    }

    @Override
    public DownloadInfo pauseInfo(int downloadId) {
        DownloadInfo downloadInfo = downloadCache.pauseInfo(downloadId);
        updateInfo(downloadInfo);
        return downloadInfo;
    }

    @Override
    public DownloadInfo restartInfo(int downloadId) {
        DownloadInfo downloadInfo = downloadCache.restartInfo(downloadId);
        updateInfo(downloadInfo);
        return downloadInfo;
    }

    /**
     * Stores the record in the cache only; nothing is written to any store.
     */
    @Override
    public void cacheInfo(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        downloadCache.putInfo(downloadInfo);
    }

    /**
     * A null or empty list is ignored. The cache always takes the segments, but the store write
     * only happens when DB sync is enabled, and it goes to dbProxy even in multi-process mode.
     */
    @Override
    public void insertSegments(int downloadId, List<DownloadSegment> segments) {
        if (segments == null || segments.size() == 0) {
            return;
        }
        downloadCache.insertSegments(downloadId, segments);
        if (DownloadUtils.isDbSyncEnabled()) {
            dbProxy.updateSegments(downloadId, segments);
        }
    }

    @Override
    public void updateSegments(int downloadId, List<DownloadSegment> segments) {
        try {
            // putInfo returns false without writing when the id is not cached, yet the segments
            // are still written.
            DownloadInfo downloadInfo = downloadCache.getInfo(downloadId);
            putInfo(downloadInfo);
            // A null list means the cached segments for this id are written, which is how
            // updateInfoStatus, updateInfoBytes and updateInfoPaused persist them.
            if (segments == null) {
                segments = downloadCache.getSegments(downloadId);
            }
            if (DownloadComponentRegistry.isMultiProcessStarted()) {
                RemoteDownloadDao remoteDao = RemoteDaoProvider.getRemoteDao(true);
                if (remoteDao != null) {
                    remoteDao.updateSegments(downloadId, segments);
                } else {
                    dbProxy.updateSegments(downloadId, segments);
                }
            } else {
                dbProxy.updateSegments(downloadId, segments);
            }

        } catch (Exception e) {
            // Exceptions from the cache or the store are printed and not rethrown.
            e.printStackTrace();
        }
    }


    /**
     * Falls back to dbProxy only when the cache has no ranges or an empty list; the stored ranges
     * are not copied into the cache.
     */
    @Override
    public List<ByteRange> getByteRanges(int downloadId) {
        List<ByteRange> cacheRanges = downloadCache.getByteRanges(downloadId);
        return cacheRanges == null || cacheRanges.size() == 0 ? dbProxy.getByteRanges(downloadId) : cacheRanges;
    }

    /**
     * On a cache miss, the map from dbProxy is also saved into the cache, so later calls for this
     * id are served from memory.
     */
    @Override
    public Map<Long, ByteRange> getCacheMap(int downloadId) {
        Map<Long, ByteRange> byteRangeMap = downloadCache.getCacheMap(downloadId);
        if (byteRangeMap == null || byteRangeMap.isEmpty()) {
            byteRangeMap = dbProxy.getCacheMap(downloadId);
            downloadCache.saveCacheMap(downloadId, byteRangeMap);
        }
        return byteRangeMap;
    }

    /**
     * Writes the map to both the cache and dbProxy; the return value is false regardless of either
     * write.
     */
    @Override
    public boolean saveCacheMap(int downloadId, Map<Long, ByteRange> newByteRangeMap) {
        downloadCache.saveCacheMap(downloadId, newByteRangeMap);
        dbProxy.saveCacheMap(downloadId, newByteRangeMap);
        return false;
    }

    /**
     * Clears the entry in both the cache and dbProxy, never in a remote store.
     */
    @Override
    public void clearCache(int downloadId) {
        downloadCache.clearCache(downloadId);
        dbProxy.clearCache(downloadId);
    }

}
