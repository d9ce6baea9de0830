/*
 * Drains buffer nodes from a BufferSink, writes each to the ChunkWriter it names, passes the node
 * on to a BufferQueue, and from time to time syncs chunk data and saves per-chunk progress.
 * download() runs the read-and-write loop. It reports written bytes to a TaskEventListener in
 * batches and calls flushIfDue(), which applies either a time-only policy or a bytes-plus-time
 * policy taken from per-task settings. flush() flushes and syncs every pending chunk under the
 * object lock, merges chunk ranges into the task's cached progress map, closes chunks whose end
 * marker was read, and saves progress and the DownloadInfo through the DownloadDao. Chunks must be
 * registered with addTask() before a run, and pause() or interrupt() stop the loop.
 */
package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.prefetch.BufferSource;
import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.OnlyWifiException;
import com.ss.android.socialbase.downloader.exception.RetryableException;
import com.ss.android.socialbase.downloader.executor.TaskEventListener;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.network.TrafficMonitor;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 分段下载写入器
 * 将各分块数据批量刷新到磁盘并保存进度
 * - 默认策略：距上次刷新写入超过 64KB 且间隔超过 500ms，或进度回调返回 true 时刷新
 * - 定时策略（配置开启时）：按前台/其他情况的时间阈值刷新，阈值不低于 500ms
 */
class SegmentWriter {
    // 累计写入达到该字节数后才回调进度
    private static final int BUFFER_SIZE = 65536;

    private final DownloadInfo info;
    private final DownloadDao taskStore;
    /**
     * Chunks that flush() syncs and reports progress for. Every access is inside synchronized
     * (this), and the list is emptied when each download() run ends.
     */
    private final List<ChunkWriter> pendingTasks = new LinkedList<>();
    /**
     * Chunks whose end marker (size -1) has been read. They stay in pendingTasks until the next
     * flush() syncs them once more, then closes and removes them.
     */
    private final List<ChunkWriter> finishedTasks = new ArrayList<>();
    private final TaskEventListener bufferWriter;
    /**
     * Receives every node after it has been handled, end markers included.
     */
    private final BufferQueue callback;
    private final ForegroundTracker networkState;
    
    private final DownloadSettings settings;

    /**
     * Set together with paused or cancelled by pause() or interrupt(). It is volatile, so the loop
     * sees a change made on another thread.
     */
    volatile private boolean stopRequested = false;
    volatile private boolean paused = false;
    volatile private boolean cancelled = false;

    /**
     * Error that ended the latest run. It is cleared at the start of each download(), passed to
     * the monitor report, and stops a flush error from being raised on top of it.
     */
    private BaseException lastError;
    
    // 定时刷新相关字段
    private final boolean timedFlushEnabled;
    /**
     * Minimum gap in ms between timed flushes while ForegroundTracker reports foreground;
     * flushThreshold applies otherwise. Both are 0 when timed flushing is off.
     */
    private final long foregroundFlushThreshold;
    private final long flushThreshold;
    /**
     * Value of info.getCurBytes() after the last successful flush. Only the default policy reads
     * it.
     */
    private volatile long lastFlushBytes = 0;
    /**
     * uptimeMillis of the last flush started by flushIfDue(). It starts at 0, and the final flush
     * in download() does not move it.
     */
    private volatile long lastFlushTime = 0;
    private static final long MIN_FLUSH_BYTES = 64 * 1024; // 64KB
    private static final long MIN_FLUSH_INTERVAL = 500; // 500ms

    // 性能监控相关字段
    private final boolean trackTime;
    /** flush() 累计耗时（纳秒） */
    private long flushNanos;

    /**
     * The flush policy, its thresholds and the timing switch are read once here and fixed for this
     * writer.
     */
    SegmentWriter(DownloadInfo info, TaskEventListener bufferWriter, BufferQueue callback) {
        this.info = info;
        this.taskStore = DownloadComponentRegistry.getDownloadCache();
        this.bufferWriter = bufferWriter;
        this.callback = callback;
        this.networkState = ForegroundTracker.getInstance();

        this.settings = DownloadSettings.getByTaskId(info.getId());
        
        // 初始化定时刷新配置
        int useTimedFlush = settings.getInt(decrypt_string.decrypt(new int[]{62103, 228, 238, 249, 244, 200, 228,
                227, 229, 246, 227, 242, 240, 238}), 0);
        // Timed flushing is on only when the setting is exactly 1.
        this.timedFlushEnabled = (useTimedFlush == 1);
        
        // 读取时间阈值配置（仅在启用时）
        if (timedFlushEnabled) {
            long foregroundThreshold = settings.getInt(decrypt_string.decrypt(new int[]{16379, 136, 130, 149, 152,
                    164, 146, 149, 143, 158, 137, 141, 154, 151, 164, 150, 136, 164, 157, 156}), 5000);
            long defaultThreshold = settings.getInt(decrypt_string.decrypt(new int[]{10531, 80, 90, 77, 64, 124, 74,
                    77, 87, 70, 81, 85, 66, 79, 124, 78, 80, 124, 65, 68}), 1000);

            // 确保阈值不低于 MIN_FLUSH_INTERVAL
            this.foregroundFlushThreshold = Math.max(foregroundThreshold, MIN_FLUSH_INTERVAL);
            // Both thresholds are clamped to at least 500 ms: a configured 200 becomes 500, while
            // the defaults of 5000 and 1000 pass unchanged.
            this.flushThreshold = Math.max(defaultThreshold, MIN_FLUSH_INTERVAL);
        } else {
            // 未启用时不会被使用
            this.foregroundFlushThreshold = 0;
            this.flushThreshold = 0;
        }
        
        // 初始化耗时统计开关
        int trackTimeFlag = settings.getInt(decrypt_string.decrypt(new int[]{47241, 228, 230, 231, 224, 253, 230,
                251, 214, 251, 254}));
        // Only a value of exactly 1 turns on nanosecond sampling of reads, writes and flushes.
        this.trackTime = (trackTimeFlag == 1);
    }

    /**
     * The list is cleared at the end of every download() run, so chunks must be added again before
     * the next one.
     */
    void addTask(ChunkWriter task) {
        synchronized (this) {
            pendingTasks.add(task);
        }
    }

    /**
     * 执行下载写入
     * 1. 循环读取缓冲数据并写入对应分块
     * 2. 按条件回调进度并批量刷新
     * 3. 结束时刷新剩余数据并关闭分块资源
     */
    void download(BufferSink input) throws BaseException {
        // 已暂停或取消时不再写入
        if (paused || cancelled) {
            return;
        }

        // Because lastError is per run, a failure from an earlier call does not suppress a flush
        // error in this one.
        this.lastError = null;

        TrafficMonitor.updateWifiState();

        final DownloadInfo info = this.info;
        final TaskEventListener bufferWriter = this.bufferWriter;
        final BufferQueue callback = this.callback;

        // 性能监控：记录方法进入时的起始值
        final long startDownloadSize = info.getCurBytes();
        // These start values let the finally block report the bytes and elapsed nanoseconds of
        // this call alone.
        final long startTime = System.nanoTime();
        final boolean trackTime = this.trackTime;

        // 耗时采样变量（仅 trackTime=true 时累加）
        long queueTakeNanos = 0;
        long writeNanos     = 0;

        // 尚未回调的已写入字节数
        int totalBytesWrite = 0;

        try {
            // 初始化实时信息
            info.updateRealStartDownloadTime();
            long lastCallbackTime = 0;

            // The loop has no normal exit. It ends by break after pause or cancel, or by an
            // exception such as a closed pool or a Wi-Fi rule.
            while (true) {
                // Both branches do the same work, but only this one times input.read() and the
                // chunk write into queueTakeNanos and writeNanos.
                if (trackTime) {
                    final long queueTakeStart = System.nanoTime();
                    BufferNode node = input.read();
                    queueTakeNanos += (System.nanoTime() - queueTakeStart);

                    int count = node.size;

                    // A size of -1 ends that node's chunk, which is closed at the next flush. The
                    // loop keeps reading for other chunks, with no stop check or byte count for
                    // this node.
                    if (count == -1) {
                        // 分块已结束，下次刷新时关闭
                        addFinished(node.writer);
                        callback.push(node);
                    } else {
                        final long writeStart = System.nanoTime();
                        node.writer.write(node);
                        writeNanos += System.nanoTime() - writeStart;

                        callback.push(node);
                        // 检查是否需要停止
                        if (stopRequested) {
                            // The loop breaks only when pause() or interrupt() has also set its
                            // own flag. Otherwise the request is cleared and writing goes on.
                            if (!(paused || cancelled)) {
                                stopRequested = false;
                            } else {
                                break;
                            }
                        }
                        totalBytesWrite = (totalBytesWrite + count);

                        // Progress goes out in batches. With 8192-byte nodes, the eighth node
                        // brings the total to 65536 and triggers a callback if more than 100 ms
                        // have passed since the last one; if not, bytes keep piling up past 64 KB.
                        if (totalBytesWrite >= BUFFER_SIZE) {
                            final long now = SystemClock.uptimeMillis();
                            if (now - lastCallbackTime > 100) {
                                final boolean updated = bufferWriter.onBytesWritten(totalBytesWrite);
                                totalBytesWrite = 0;

                                // A true result from the listener can force a flush under the
                                // default policy. An IOException from the flush goes to the catch
                                // blocks below.
                                flushIfDue(now, updated);

                                // After each callback, if the device is not on Wi-Fi, Wi-Fi-only
                                // tasks fail with OnlyWifiException and reserve-Wi-Fi tasks set to
                                // pause on Wi-Fi fail with RetryableException.
                                if ((info.isOnlyWifi() || (info.isDownloadFromReserveWifi() && info.isPauseReserveOnWifi())) && !TrafficMonitor.isWifi) {
                                    throw info.isOnlyWifi() ? new OnlyWifiException() : new RetryableException();
                                }
                                lastCallbackTime = now;
                            }
                        }
                    }
                } else {
                    BufferNode node = input.read();

                    int count = node.size;

                    if (count == -1) {
                        // 分块已结束，下次刷新时关闭
                        addFinished(node.writer);
                        callback.push(node);
                    } else {

                        node.writer.write(node);

                        callback.push(node);
                        // 检查是否需要停止
                        if (stopRequested) {
                            if (!(paused || cancelled)) {
                                stopRequested = false;
                            } else {
                                break;
                            }
                        }
                        totalBytesWrite = (totalBytesWrite + count);

                        if (totalBytesWrite >= BUFFER_SIZE) {
                            final long now = SystemClock.uptimeMillis();
                            if (now - lastCallbackTime > 100) {
                                boolean updated = bufferWriter.onBytesWritten(totalBytesWrite);
                                totalBytesWrite = 0;

                                flushIfDue(now, updated);

                                if ((info.isOnlyWifi() || (info.isDownloadFromReserveWifi() && info.isPauseReserveOnWifi())) && !TrafficMonitor.isWifi) {
                                    throw info.isOnlyWifi() ? new OnlyWifiException() : new RetryableException();
                                }
                                lastCallbackTime = now;
                            }
                        }
                    }
                }
            }
        } catch (PoolClosedException e) {
            // A closed pool is recorded and rethrown with no logging and no pause check.
            lastError = e;
            throw e;
        } catch (BaseException e) {
            // 配置开启且已暂停或取消时忽略该异常
            if (!(settings.getBoolean(decrypt_string.decrypt(new int[]{17122, 139, 133, 140, 141, 144, 135, 189, 128,
                    131, 145, 135, 189, 135, 154, 189, 141, 140, 189, 145, 150, 141, 146, 189, 145, 150, 131, 150,
                    151, 145})) && (paused || cancelled))) {
                // If the setting read above is true and the task was paused or cancelled, the
                // error is dropped and download() returns normally. Otherwise it is logged,
                // recorded and rethrown.
                if (DownloadLogger.isDebugEnabled()) {
                    e.printStackTrace();
                }
                DownloadLogger.warn(decrypt_string.decrypt(new int[]{55410, 63, 7, 30, 6, 27, 33, 23, 21, 31, 23, 28, 6,
                        37, 0, 27, 6, 23, 0}),
                        decrypt_string.decrypt(new int[]{5469, 49, 50, 50, 45, 28, 51, 57, 10, 47, 52, 41, 56, 103,
                        125, 125, 31, 60, 46, 56, 24, 37, 62, 56, 45, 41, 52, 50, 51, 125, 56, 125, 96, 125}) + e);
                lastError = e;
                throw e;
            }
        } catch (Throwable e) {
            // Other failures are ignored once the task is paused or cancelled. Otherwise
            // DownloadUtils.handleException turns them into a BaseException that is recorded and
            // thrown; if it returns without throwing, the failure stops here.
            if (!(paused || cancelled)) {
                if (DownloadLogger.isDebugEnabled()) {
                    e.printStackTrace();
                }
                DownloadLogger.warn(decrypt_string.decrypt(new int[]{9006, 99, 91, 66, 90, 71, 125, 75, 73, 67, 75, 64,
                        90, 121, 92, 71, 90, 75, 92}),
                        decrypt_string.decrypt(new int[]{20787, 95, 92, 92, 67, 114, 93, 87, 100, 65, 90, 71, 86, 9,
                        19, 19, 86, 19, 14, 19}) + e);
                try {
                    DownloadUtils.handleException(e, decrypt_string.decrypt(new int[]{24614, 74, 73, 73, 86, 103,
                            72, 66, 113, 84, 79, 82, 67}));
                } catch (BaseException be) {
                    lastError = be;
                    throw be;
                }
            }
        } finally {
            // 回调剩余的已写入字节数
            if (totalBytesWrite > 0) {
                // Bytes not yet reported still reach the listener. Errors here are swallowed so
                // they cannot hide the exception in flight.
                try {
                    bufferWriter.onBytesWritten(totalBytesWrite);
                } catch (Throwable ignore) {
                }
            }

            // 刷新数据
            Throwable flushError;
            // A cancelled run skips the final flush, so its unsynced data and progress are not
            // saved. Paused and failed runs still flush.
            if (!cancelled) {
                try {
                    flush();
                    flushError = null;
                } catch (Throwable e) {
                    flushError = e;
                    DownloadLogger.warn(decrypt_string.decrypt(new int[]{41522, 127, 71, 94, 70, 91, 97, 87, 85, 95, 87,
                            92, 70, 101, 64, 91, 70, 87, 64}),
                            decrypt_string.decrypt(new int[]{44021, 153, 154, 154, 133, 180, 155, 145, 162, 135, 156,
                            129, 144, 207, 213, 147, 156, 155, 148, 153, 153, 140, 213, 134, 140, 155, 150, 217, 213,
                            144, 213, 200, 213}) + e);
                }
            } else {
                flushError = null;
            }

            // 清理分块资源
            synchronized (this) {
                // Every registered chunk is closed, including ones never flushed.
                endAll(pendingTasks);
                pendingTasks.clear();
            }

            // 上报本次写入的统计信息
            long finalDownloadSize = info.getCurBytes() - startDownloadSize;
            // The elapsed time covers the whole call, including the final flush and the closing of
            // chunks.
            long consumeTime = (System.nanoTime() - startTime);
            DownloadMonitorUtils.reportDownloadProgress(
                    settings, info, info.getUrl(), null, paused, cancelled,
                    lastError, finalDownloadSize, consumeTime, trackTime,
                    queueTakeNanos, writeNanos, flushNanos, null);

            // 仅在未暂停、未取消且没有其他错误时处理刷新异常
            if (flushError != null && !paused && !cancelled && lastError == null) {
                // A flush failure is raised only when the run otherwise ended cleanly. Throwing
                // from finally would otherwise replace an exception already in flight.
                String configCode = decrypt_string.decrypt(new int[]{34498, 174, 173, 173, 178, 131, 172, 166, 149,
                        176, 171, 182, 167, 157, 164, 171, 172, 163, 174, 174, 187});
                try {
                    DownloadUtils.handleException(flushError, configCode);
                } catch (BaseException e) {
                    lastError = e;
                    throw e;
                }
            }
        }
    }

    /**
     * 判断是否需要刷新批量数据到磁盘
     * 
     * @param now 当前时间（毫秒）
     * @param updated 进度回调的返回值
     */
    private void flushIfDue(long now, boolean updated) throws IOException {
        // Called only right after a progress callback, so it runs at most once per 100 ms.
        long timeSinceFlush = now - lastFlushTime;
        
        // Timed mode ignores the listener result and byte counts. With the 5000 ms foreground
        // threshold, 5200 ms since the last flush triggers one and 4800 ms does not.
        if (timedFlushEnabled) {
            // 定时模式：前台与其他情况使用不同的时间阈值
            long netThresholdMs = networkState.isForeground() ? foregroundFlushThreshold : flushThreshold;
                
            // 时间间隔满足即可刷新
            if (timeSinceFlush > netThresholdMs) {
                flush();
                lastFlushTime = now;
            }
        } else {
            // 默认模式：字节和时间双重条件
            long curBytes = info.getCurBytes();
            // lastFlushBytes moves only after a successful save, so bytes behind a failed sync
            // keep counting toward the next flush.
            long bytesSinceLastFlush = curBytes - lastFlushBytes;
            
            // 检查是否应该刷新
            boolean shouldFlush = updated ||
                                shouldFlush(bytesSinceLastFlush, timeSinceFlush);
            
            // 100000 bytes after 600 ms passes both checks (above 65536 and above 500). 100000
            // bytes after 400 ms flushes only if the listener returned true. lastFlushTime
            // advances even when the sync inside flush failed.
            if (shouldFlush) {
                flush();
                lastFlushTime = now;
            }
        }
    }

    /**
     * The node's writer is cast to ChunkWriter. A writer of any other type fails here and ends up
     * in the Throwable handler of download().
     */
    private void addFinished(BufferSource task) {
        synchronized (this) {
            finishedTasks.add((ChunkWriter) task);
        }
    }

    /**
     * 刷新数据到磁盘和数据库
     * 1. 将缓冲数据写入磁盘
     * 2. 更新分块进度信息
     * 3. 保存进度到数据库
     */
    private void flush() throws IOException {
        // Chunks are flushed and synced before their ranges are read, so saved progress describes
        // data that has already been synced.
        final List<ChunkWriter> tasks = pendingTasks;
        final List<ChunkWriter> finishTasks = finishedTasks;
        final DownloadInfo info = this.info;
        final DownloadDao taskStore = this.taskStore;
        final boolean trackTime = this.trackTime;

        // 性能监控：记录保存时间开始
        long saveTime = 0L;
        if (trackTime) {
            saveTime = System.nanoTime();
        }

        // The map is keyed by chunk start offset. A missing map is replaced by an empty one.
        Map<Long, ByteRange> progressMap = taskStore.getCacheMap(info.getId());
        if (progressMap == null) {
            progressMap = new HashMap<>(4);
        }

        boolean writeOk = false;

        // The lock keeps addTask() and addFinished() from changing the lists while they are
        // iterated.
        synchronized (this) {
            beginAll(tasks);
            // A failure in beginAll() leaves the method with nothing saved. A failure in sync is
            // only printed: progress is still collected and finished chunks are closed, but
            // nothing is persisted below.
            try {
                writeAll(tasks);
                writeOk = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }

            collectProgress(tasks, progressMap);

            // 清理已完成的分块
            if (finishTasks.size() > 0) {
                // Finished chunks were synced above with the rest, then are closed and dropped
                // here so later flushes skip them.
                endAll(finishTasks);
                tasks.removeAll(finishTasks);
                finishTasks.clear();
            }
        }

        // Progress and DownloadInfo reach the DAO only after every sync succeeded.
        if (writeOk) {
            // 持久化进度信息
            info.updateRealDownloadTime(true);
            taskStore.saveCacheMap(info.getId(), progressMap);
            taskStore.updateDownloadInfo(info);
            // 更新最后刷新的字节数
            lastFlushBytes = info.getCurBytes();
        }

        // 性能监控：记录保存时间
        if (trackTime) {
            long time = (System.nanoTime() - saveTime);
            // flushNanos is never reset, so it adds up across all download() calls on this writer.
            flushNanos += time;
        }
    }

    /**
     * Calls ChunkWriter.flush() on each chunk in list order, and the first exception stops the
     * loop.
     */
    private void beginAll(List<ChunkWriter> tasks) throws IOException {
        for (ChunkWriter task : tasks) {
            task.flush();
        }
    }

    /**
     * Calls sync() on each chunk, and the first failure skips the rest.
     */
    private void writeAll(List<ChunkWriter> tasks) throws IOException {
        for (ChunkWriter task : tasks) {
            task.sync();
        }
    }

    /**
     * An unchecked exception from one close() stops the remaining closes.
     */
    private void endAll(List<ChunkWriter> tasks) {
        for (ChunkWriter task : tasks) {
            task.close();
        }
    }

    /**
     * A new start offset gets a copy of the chunk's ByteRange. An existing entry is updated in
     * place with the chunk's current and end offsets.
     */
    private void collectProgress(List<ChunkWriter> tasks, Map<Long, ByteRange> progressMap) {
        for (ChunkWriter task : tasks) {
            ByteRange taskProgress = task.getProgressCallback();
            ByteRange existing = progressMap.get(taskProgress.getStartOffset());
            if (existing == null) {
                existing = new ByteRange(taskProgress);
                progressMap.put(taskProgress.getStartOffset(), existing);
            } else {
                existing.setCurrentOffset(taskProgress.getCurrentOffset());
                existing.setEnd(taskProgress.getEndOffset());
            }
        }
    }

    /**
     * Stops the loop after its next data write and skips the final flush. download() called later
     * returns at once.
     */
    public void interrupt() {
        cancelled = true;
        stopRequested = true;
    }

    /**
     * Stops the loop after its next data write, but the final flush still runs. Later download()
     * calls return at once.
     */
    public void pause() {
        paused = true;
        stopRequested = true;
    }

    /**
     * 默认刷新策略
     * 判断是否应该刷新：字节数 > 64KB 且 时间间隔 > 500ms
     */
    private boolean shouldFlush(long bytesSinceLastFlush, long timeSinceLastFlush) {
        // Both checks are strict: exactly 65536 bytes or exactly 500 ms does not flush.
        return bytesSinceLastFlush > MIN_FLUSH_BYTES && timeSinceLastFlush > MIN_FLUSH_INTERVAL;
    }
}
