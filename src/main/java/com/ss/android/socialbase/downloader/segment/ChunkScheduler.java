/*
 * Runs one task's download over several HTTP connections: it builds candidate URLs from the main
 * URL, the backup URLs and DNS-resolved IP addresses, splits the file into ByteRange pieces, and
 * runs one ChunkProgress worker per connection on the chunk executor. runDownload fixes the order:
 * prepare ranges, start one worker, resolve hosts to add more workers, block until a first
 * response arrives or every worker ends, then let SegmentWriter drain the buffers. Worker
 * callbacks and two DelayedMessenger timers share the range, worker and URL lists under this
 * object's monitor. A separate lock object carries the first-result and all-done wakeups.
 */
package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.prefetch.BufferSource;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.executor.DelayedMessenger;
import com.ss.android.socialbase.downloader.executor.TaskEventListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ChunkAbortException;
import com.ss.android.socialbase.downloader.exception.HttpStatusException;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.message.SpeedRecorder;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.network.HostResolver;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 多源并发下载调度器：对一个 Segment 任务动态管理多路 HTTP 分块请求。
 */
public class ChunkScheduler implements ChunkEventListener, HostResolver.ResultCallback {
    /**
     * True when the per-task setting read in the constructor equals 1; it only switches on the
     * extra logging of resolved addresses, pruned ranges and takeover decisions.
     */
    private final boolean debugLog;

    /**
     * Buffer pool sized from the read and write buffer settings and handed to SegmentWriter, every
     * ChunkProgress and every ChunkWriter. It is closed on fatal error, when all workers end, and
     * on pause or cancel; runChunks ignores a PoolClosedException coming out of the writer.
     */
    private final BufferPool statsRecorder;

    /**
     * Segment settings; addUrls and onResult overwrite its thread count with the current number of
     * candidate URLs, so later reads of getThreadCount see that number.
     */
    private final SegmentConfig settings;

    /**
     * Task model whose URLs seed the candidate list and whose total and current byte counts are
     * read and updated by prepareRanges, updateProgress and commitResult.
     */
    private final DownloadInfo taskInfo;

    /**
     * Receives the total size before writing starts and the URL of the first accepted main-URL
     * response; it is also handed to SegmentWriter.
     */
    private final TaskEventListener downloadListener;

    /**
     * Writer that collects one ChunkWriter per opened range in openSource; its download call in
     * runChunks blocks while the buffers are written out.
     */
    private final SegmentWriter dispatcher;

    /**
     * Task-wide byte counter sampled by updateRecords; bytesBetween over a time window gives the
     * total that the slow-worker checks divide by the worker count to get an average.
     */
    private final SpeedRecorder speedRecorder;

    /**
     * Runs speedTask and timerTask; quit is called in the outer finally of runDownload on every
     * exit path.
     */
    private final DelayedMessenger handler;

    private volatile boolean reachedTarget;

    /**
     * Volatile so worker callbacks and timer tasks can test them without the monitor. Once either
     * is set, requestRange hands out no range, both timer tasks return -1 and onChunkCompleted
     * throws.
     */
    private volatile boolean paused = false;
    private volatile boolean cancelled = false;
    /**
     * Live workers, guarded by this object's monitor. A worker is added in startWorker and removed
     * in onWorkerFinished; the size is the connection count that scheduleConnections fills up to,
     * and an empty list means every worker has ended.
     */
    private final List<ChunkProgress> workers = new ArrayList<>();

    /**
     * File length in bytes; zero or below means unknown. It is filled from the task, then the
     * expected length, then the first response's content length, and removeDuplicateRanges,
     * checkSpeedThreshold and remainingBytes skip or fall back while it is unknown.
     */
    private long totalBytes;
    /**
     * First response received through a FileKey whose flag is true, which addUrls gives only to
     * the main URL; storing it or failedResult wakes awaitResult and stops speedTask.
     */
    private ResponseInfo successResult;
    /**
     * First response received through a FileKey whose flag is false; later such responses are
     * compared against a stored response by checkResultsMatch.
     */
    private ResponseInfo failedResult;
    /**
     * Holds the progress interval in milliseconds set by initSpeedParams; speedTask uses it both
     * as its delay and as the run time after which a worker counts as slow.
     */
    private long chunkSize;
    /**
     * Holds the notify interval in milliseconds; the periodic timer is started only when it is
     * positive.
     */
    private long totalSize;
    /**
     * Counts the worker restarts made by periodicCheck.
     */
    private int timerCount;

    /**
     * Candidate URLs in try order: the main URL at index 0, then backups, with resolved IP URLs
     * inserted or appended by addResolvedUrls. Guarded by the monitor; its size also sets the
     * thread count.
     */
    private final List<FileKey> urlEntries = new ArrayList<>();
    /**
     * Round-robin cursor for nextUrl; it advances only when multi-thread mode is on.
     */
    private int urlIndex;
    /** 为 true 时只建一个连接；DNS 解析结束后置 false。 */
    private volatile boolean firstRound = true;
    /**
     * Ranges not yet handed to a worker, kept in ascending start order by insertRange; nextRange
     * and runChunks drain them into rangeList.
     */
    private final LinkedList<ByteRange> pendingRanges = new LinkedList<>();
    /** 已发放 Range 的进度跟踪列表（按起始字节升序）。 */
    private final List<ByteRange> rangeList = new ArrayList<>();

    /** 等待首个响应或全部线程结束的通知锁。 */
    private final Object lock = new Object();

    /**
     * Error to throw to the caller. Worker 0's error overwrites any earlier value in onChunkError,
     * and onFatalError stores the error it handles; awaitResult throws it only when no response
     * was stored.
     */
    private BaseException fatalError;
    /**
     * Set only when a worker error arrives while every listed worker is finished; together with
     * fatalError it makes runChunks throw after writing stops.
     */
    private volatile boolean hasFatalFailure = false;
    /** Set by onAllDone under lock so awaitResult does not wait after every worker has ended. */
    private boolean allDone = false;

    /**
     * Sample-ratio setting that scales the per-worker average byte count into the threshold used
     * by checkSlowConnections.
     */
    private float speedFactor;

    /**
     * Time of the last restart made by periodicCheck, or of scheduleTimer; the next slow check
     * waits until a full notify interval has passed since this time.
     */
    private long lastSpeedCheckTime;

    /** 周期低速检测定时器。 */
    private final DelayedMessenger.DelayedTask timerTask = new DelayedMessenger.DelayedTask() {
        // Hands periodicCheck's result back as the next delay: 2000 ms while running, -1 once
        // paused or cancelled.
        @Override
        public long getDelay() {
            return periodicCheck();
        }
    };

    /** 在收到首个响应前，按间隔把运行超时的线程换到其他 URL 重启。 */
    private final DelayedMessenger.DelayedTask speedTask = new DelayedMessenger.DelayedTask() {
        // Counts the passes that reached the slow-worker search; it stretches the delay after each
        // restart.
        private int tickCount;

        @Override
        public long getDelay() {
            if (paused || cancelled) {
                return -1L;
            }
            synchronized (ChunkScheduler.this) {
                // Returns -1 once any response has been stored; from then on slow workers are
                // handled by timerTask, which scheduleTimer starts after awaitResult returns.
                if (successResult != null || failedResult != null) {
                    return -1L;
                }
                final long delay = chunkSize;
                if (delay <= 0) {
                    return -1L;
                }
                tickCount++;
                // Passing false skips worker 0 so the first connection keeps running; a candidate
                // must have run longer than one interval, and the earliest-started one is chosen.
                final ChunkProgress slowWorker = findSlowWorker(false, System.currentTimeMillis(), delay);
                if (slowWorker != null) {
                    Log.i(decrypt_string.decrypt(new int[]{51031, 4, 50, 48, 58, 50, 57, 35, 19, 62, 36, 39, 54, 35, 52, 63, 50, 37}),
                            decrypt_string.decrypt(new int[]{31653, 198, 202, 203, 203, 192, 198, 209, 242, 196, 209, 198, 205, 192, 215, 159, 133, 214, 210, 204, 209, 198, 205, 240, 215, 201, 133, 196, 203, 193, 133, 215, 192, 198, 202, 203, 203, 192, 198, 209}));
                    reassignChunk(slowWorker);
                    slowWorker.start();
                    // Stretches the wait after a restart by one interval per full pass of the tick
                    // counter over the URL list. Example: interval 3000 ms, 2 URLs and tickCount 3
                    // give 3000 * (1 + 3 / 2) = 6000 ms, with integer division.
                    return delay * (1 + tickCount / urlEntries.size());
                }
                return delay;
            }
        }
    };

    /**
     * The buffer pool is built before SegmentWriter because the writer takes it; the debug flag
     * comes from the per-task settings looked up by the task id.
     */
    public ChunkScheduler(DownloadInfo taskInfo, SegmentConfig settings, TaskEventListener downloadListener) {
        this.taskInfo = taskInfo;
        this.settings = settings;
        this.statsRecorder = new BufferPool(settings.getReadBufferSize(), settings.getWriteBufferSize());
        this.downloadListener = downloadListener;
        this.dispatcher = new SegmentWriter(taskInfo, downloadListener, statsRecorder);
        this.handler = new DelayedMessenger();
        speedRecorder = new SpeedRecorder();
        this.debugLog = DownloadSettings.getByTaskId(taskInfo.getId()).getInt(
                decrypt_string.decrypt(new int[]{49494, 50, 51, 52, 35, 49})) == 1;
    }

    /**
     * 同步执行分块下载，阻塞至完成或失败。
     *
     * @param ranges 续传时的已有分段；首次下载为 null 或空。
     */
    public boolean runDownload(final List<ByteRange> ranges) throws BaseException, InterruptedException {
        // Order matters: addUrls sets the thread count before any worker exists, prepareRanges
        // fills pendingRanges for the first worker, and scheduleConnections starts only one worker
        // because firstRound is still true. initSpeedParams arms speedTask before DNS results can
        // add workers. The time spent in awaitResult is recorded as connect time and first speed
        // time even when it throws.
        try {
            addUrls();
            prepareRanges(ranges);

            scheduleConnections();

            initSpeedParams();

            startDnsLookup();

            final long initialTimeMillis = System.currentTimeMillis();
            try {
                awaitResult();
            } finally {
                long useTime = System.currentTimeMillis() - initialTimeMillis;
                taskInfo.increaseAllConnectTime(useTime);
                taskInfo.setFirstSpeedTime(useTime);
            }
            // A pause or cancel during the wait returns without reporting a size or writing; the
            // outer finally then skips cancel because a flag is already set.
            if (cancelled || paused) {
                return true;
            }
            // By now onChunkCompleted may have filled totalBytes from the first response.
            downloadListener.onTotalSize(totalBytes);

            // The periodic slow check starts only after the first result, taking over from
            // speedTask.
            scheduleTimer();

            runChunks();
        } finally {
            // Any end that is not a pause or cancel, including a successful run, calls cancel to
            // abort workers still listed and close the pool, which leaves the cancelled flag set.
            if (!cancelled && !paused) {
                DownloadLogger.info(decrypt_string.decrypt(new int[]{50663, 180, 130, 128, 138, 130, 137, 147, 163, 142, 148, 151, 134, 147, 132, 143, 130, 149}),
                        decrypt_string.decrypt(new int[]{37069, 171, 164, 163, 172, 161, 161, 180, 237, 189, 172, 184, 190, 168}));
                cancel();
            }
            handler.quit();
        }
        return true;
    }

    /**
     * 准备本轮 Range：首次插入 {@code [0..-1]}，续传把旧分段经 {@link #fillGaps} 重排。
     */
    private void prepareRanges(final List<ByteRange> ranges) {
        // The total comes from the task, falling back to the expected length; it can still be zero
        // or negative here, meaning unknown.
        totalBytes = taskInfo.getTotalBytes();
        if (totalBytes <= 0) {
            totalBytes = taskInfo.getExpectFileLength();
            DownloadLogger.info(
                    decrypt_string.decrypt(new int[]{38568, 251, 205, 207, 197, 205, 198, 220, 236, 193, 219, 216, 201, 220, 203, 192, 205, 218}),
                    decrypt_string.decrypt(new int[]{65081, 80, 87, 80, 77, 106, 92, 94, 84, 92, 87, 77, 74, 3, 25, 94, 92, 77, 124, 65, 73, 92, 90, 77, 127, 80, 85, 92, 117, 92, 87, 94, 77, 81, 25, 4, 25}) + totalBytes
                    );
        }

        synchronized (this) {
            pendingRanges.clear();
            if (ranges == null || ranges.isEmpty()) {
                // A fresh download gets one range from byte 0 with end -1, which remainingBytes
                // treats as open-ended until a total is known.
                insertRange(pendingRanges, new ByteRange(0, -1), false);
            } else {
                for (final ByteRange srcRange : ranges) {
                    // Each resumed range is rebuilt as a new ByteRange and inserted by start
                    // offset, so fillGaps receives a sorted, non-empty list.
                    insertRange(pendingRanges, new ByteRange(srcRange), false);
                }
                fillGaps(pendingRanges);
                // The task's current byte count is then set from the bytes the resumed ranges
                // already hold.
                updateProgress(pendingRanges);
            }
            DownloadLogger.info(decrypt_string.decrypt(new int[]{13458, 193, 247, 245, 255, 247, 252, 230, 214, 251, 225, 226, 243, 230, 241, 250, 247, 224}), decrypt_string.decrypt(new int[]{65320, 65, 70, 65, 92, 123, 77, 79, 69, 77, 70, 92, 91, 18, 8, 92, 71, 92, 73, 68, 100, 77, 70, 79, 92, 64, 8, 21, 8}) + totalBytes);
        }
    }

    /** 等首个成功/失败结果或致命错误。 */
    private void awaitResult() throws BaseException, InterruptedException {
        // A single wait is made: commitResult notifies on the first stored response, and onAllDone
        // sets allDone before notifying, so a run whose workers all ended before this point does
        // not block.
        synchronized (lock) {
            if (successResult == null && failedResult == null && !allDone) {
                lock.wait();
            }
        }
        // An error is thrown only when no response was stored; with a response present the run
        // continues and later errors surface through runChunks.
        if ((successResult == null && failedResult == null) && fatalError != null) {
            throw fatalError;
        }
    }

    /**
     * 启动写入，并阻塞等待所有分块完成或失败。
     */
    private void runChunks() throws BaseException {
        try {
            // Blocks in SegmentWriter on the shared pool, which onAllDone, onFatalError, pause and
            // cancel all close.
            dispatcher.download(statsRecorder);
        } catch (PoolClosedException ignored) {
            // 缓冲池已关闭时忽略
        } catch (BaseException e) {
            DownloadLogger.error(decrypt_string.decrypt(new int[]{30787, 16, 38, 36, 46, 38, 45, 55, 7, 42, 48, 51, 34, 55, 32, 43, 38, 49}),
                    decrypt_string.decrypt(new int[]{59850, 174, 163, 185, 186, 171, 190, 169, 162, 153, 175, 173, 167, 175, 164, 190, 185, 240, 234, 166, 165, 165, 186, 139, 164, 174, 157, 184, 163, 190, 175, 234, 175, 234, 247, 234}) + e
            );
            // Aborts every worker and closes the pool before the error goes up to runDownload.
            onFatalError(e);
            throw e;
        }
        // After a pause or cancel the range bookkeeping is left as it is.
        if (cancelled || paused) {
            return;
        }
        try {
            // Ranges still pending were never handed to a worker; moving them into rangeList lets
            // updateProgress and the chunk report see the whole file layout.
            synchronized (this) {
                while (!pendingRanges.isEmpty()) {
                    final ByteRange range = pendingRanges.poll();
                    if (range == null) {
                        continue;
                    }
                    insertRange(rangeList, range, true);
                }
                updateProgress(rangeList);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // hasFatalFailure is set only when every worker had finished at the time of an error, so
        // one worker failing while others still ran does not by itself fail the run.
        if (hasFatalFailure && fatalError != null) {
            DownloadLogger.error(
                    decrypt_string.decrypt(new int[]{13738, 249, 207, 205, 199, 207, 196, 222, 238, 195, 217, 218, 203, 222, 201, 194, 207, 216}), 
                    decrypt_string.decrypt(new int[]{18389, 177, 188, 166, 165, 180, 161, 182, 189, 134, 176, 178, 184, 176, 187, 161, 166, 239, 245, 185, 186, 186, 165, 148, 187, 177, 130, 167, 188, 161, 176, 245, 245, 179, 180, 188, 185, 176, 177, 144, 173, 182, 176, 165, 161, 188, 186, 187, 245, 232, 245}) + fatalError
            );
            throw fatalError;
        }
        // A current byte count that differs from the total is reported together with the range
        // list, and the method still returns normally.
        if (taskInfo.getCurBytes() != taskInfo.getTotalBytes()) {
            DownloadMonitorUtils.reportChunkList(taskInfo, rangeList);
        }
        DownloadLogger.info(decrypt_string.decrypt(new int[]{21866, 57, 15, 13, 7, 15, 4, 30, 46, 3, 25, 26, 11, 30, 9, 2, 15, 24}),
                decrypt_string.decrypt(new int[]{47824, 180, 185, 163, 160, 177, 164, 179, 184, 131, 181, 183, 189, 181, 190, 164, 163, 234, 234, 180, 191, 167, 190, 188, 191, 177, 180, 240, 182, 185, 190, 185, 163, 184, 181, 180})
        );
    }

    /** 按当前 Range 快照更新任务的已下载字节数。 */
    private void updateProgress(final List<ByteRange> rangeList) {
        // Sums downloaded bytes over the given snapshot, then clamps to the task total when that
        // total is known. Example: ranges holding 600 and 450 bytes with a total of 1000 give
        // 1000.
        long curTotalBytes = ChunkRangeUtils.sumDownloaded(rangeList);
        DownloadLogger.info(decrypt_string.decrypt(new int[]{46482, 193, 247, 245, 255, 247, 252, 230, 214, 251, 225, 226, 243, 230, 241, 250, 247, 224}),
                decrypt_string.decrypt(new int[]{28356, 167, 172, 161, 167, 175, 128, 171, 179, 170, 168, 171, 165, 160, 134, 189, 176, 161, 183, 254, 228, 163, 161, 176, 135, 177, 182, 134, 189, 176, 161, 183, 228, 249, 228}) + taskInfo.getCurBytes()
                + decrypt_string.decrypt(new int[]{50529, 77, 65, 21, 14, 21, 0, 13, 35, 24, 21, 4, 18, 65, 92, 65}) + taskInfo.getTotalBytes()
                + decrypt_string.decrypt(new int[]{52661, 153, 149, 209, 218, 194, 219, 217, 218, 212, 209, 208, 209, 247, 204, 193, 208, 198, 149, 136, 149}) + curTotalBytes);
        if (curTotalBytes > taskInfo.getTotalBytes() && taskInfo.getTotalBytes() > 0) {
            curTotalBytes = taskInfo.getTotalBytes();
        }
        // The count is left alone once it already equals the total, and is written only when it
        // changes.
        if (taskInfo.getCurBytes() != taskInfo.getTotalBytes() && taskInfo.getCurBytes() != curTotalBytes) {
            taskInfo.setCurBytes(curTotalBytes);
        }
    }

    /**
     * 按总字节数和配置的线程数创建需要的分块请求，总数不超过 {@code settings.threadCount}。
     */
    private void scheduleConnections() {
        // Stays at one connection while DNS lookups are pending or the size is unknown.
        int threadCount = 1;
        if (totalBytes > 0 && !firstRound) {
            threadCount = settings.getThreadCount();
            // Caps connections by file size. Example: thread count 4, total 10,000,000 bytes and
            // threshold 4,000,000 give 2 connections; a file under the threshold gives 0, which is
            // raised to 1 below.
            final int usedThreadCount = (int) (totalBytes / settings.getSegmentThreshold());
            if (threadCount > usedThreadCount) {
                threadCount = usedThreadCount; // 线程数不大于 总字节数 / 分段阈值
            }
        }
        DownloadLogger.info(decrypt_string.decrypt(new int[]{13830, 85, 99, 97, 107, 99, 104, 114, 66, 111, 117, 118, 103, 114, 101, 110, 99, 116}),
                decrypt_string.decrypt(new int[]{37455, 43, 38, 60, 63, 46, 59, 44, 39, 29, 42, 46, 43, 27, 39, 61, 42, 46, 43, 117, 111, 59, 32, 59, 46, 35, 3, 42, 33, 40, 59, 39, 111, 114, 111}) + totalBytes
                        + decrypt_string.decrypt(new int[]{20330, 70, 74, 30, 2, 24, 15, 11, 14, 41, 5, 31, 4, 30, 74, 87, 74}) + threadCount
        );
        if (threadCount <= 0) {
            threadCount = 1; // 至少一个分块请求
        }
        synchronized (this) {
            // Only the shortfall is started, so repeated calls from onResult and onChunkCompleted
            // do not push the worker count past the target.
            while (workers.size() < threadCount) {
                if (cancelled || paused) {
                    return;
                }
                startWorker(nextUrl());
                // With ranges disabled at most one worker is added per call; onChunkCompleted
                // calls again after each response, so workers arrive one at a time.
                if (settings.isRangeDisabled()) {
                    break;
                }
            }
        }
    }

    /**
     * 将原始 URL 和备用 URL 加入候选列表，并同步线程数上限。
     */
    private void addUrls() {
        // The main URL is the only entry created with flag true, which makes commitResult treat
        // its responses as the primary result.
        urlEntries.add(new FileKey(taskInfo.getUrl(), true));
        final List<String> backUpUrls = taskInfo.getBackUpUrls();
        if (backUpUrls != null) {
            for (String backupUrl : backUpUrls) {
                // Empty backup strings are skipped.
                if (!TextUtils.isEmpty(backupUrl)) {
                    urlEntries.add(new FileKey(backupUrl, false));
                }
            }
        }
        // Until DNS results arrive, the thread count equals the number of candidate URLs.
        settings.setThreadCount(urlEntries.size());
    }

    /**
     * 初始化速度检测间隔、节流阈值与采样比例。
     */
    private void initSpeedParams() {
        // Copies the three timing and sampling values into the fields read by speedTask,
        // scheduleTimer and checkSlowConnections.
        this.chunkSize = settings.getProgressIntervalMs();
        this.totalSize = settings.getNotifyIntervalMs();
        this.speedFactor = settings.getSampleRatio();

        // speedTask is queued only if the progress interval is positive.
        if (chunkSize > 0) {
            handler.sendDelayed(speedTask, chunkSize);
        }
    }

    /** 启动周期低速检测定时器。 */
    private void scheduleTimer() {
        // The first check runs at once, but since lastSpeedCheckTime is set to now, no worker is
        // swapped until a full notify interval has passed.
        if (totalSize > 0) {
            lastSpeedCheckTime = System.currentTimeMillis();
            handler.sendDelayed(timerTask, 0);
        }
    }

    /** 启动主 URL 与可选的备用 URL 的 DNS 解析；retryCount≤0 跳过解析。 */
    private void startDnsLookup() {
        // The retry-count setting doubles as the DNS mode: zero or less skips lookups and opens
        // all connections now, any positive value resolves the main URL, and values above 2
        // resolve the backups too; addResolvedUrls reads the same value to place results.
        int dnsLookupRetryCount = settings.getRetryCount();
        if (dnsLookupRetryCount <= 0) {
            firstRound = false;
            // firstRound must be cleared before this call, or scheduleConnections would still cap
            // connections at one.
            scheduleConnections();
            return;
        }

        HostResolver hostResolver = HostResolver.getInstance();
        // This object is passed as the callback, so each lookup reports to onResult.
        hostResolver.resolve(taskInfo.getUrl(), this, 2000);
        if (dnsLookupRetryCount > 2) {
            final List<String> urls = taskInfo.getBackUpUrls();
            if (urls != null) {
                for (String url : urls) {
                    if (!TextUtils.isEmpty(url)) {
                        hostResolver.resolve(url, this, 2000);
                    }
                }
            }
        }
    }

    /**
     * DNS 解析结果回调：把 IP URL 注册进候选表，再调度线程。
     */
    @Override
    public void onResult(String originUrl, List<InetAddress> inetAddressList) {
        // Results arriving after a pause or cancel are dropped without touching firstRound.
        if (cancelled || paused) {
            return;
        }
        List<FileKey> ipUrlEntries = null;
        try {
            // Address conversion runs outside the monitor; any exception is printed and treated as
            // no addresses, so the connection count is still widened below.
            ipUrlEntries = resolveAddresses(originUrl, inetAddressList);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        synchronized (this) {
            if (ipUrlEntries != null) {
                addResolvedUrls(originUrl, ipUrlEntries);
            }
            // Clearing firstRound on every callback lets scheduleConnections use the full thread
            // count, now equal to the enlarged candidate list.
            firstRound = false;
            settings.setThreadCount(urlEntries.size());

            Log.i(decrypt_string.decrypt(new int[]{16117, 166, 144, 146, 152, 144, 155, 129, 177, 156, 134, 133, 148, 129, 150, 157, 144, 135}), decrypt_string.decrypt(new int[]{62410, 165, 164, 142, 164, 185, 152, 175, 185, 165, 166, 188, 175, 174, 240, 234, 174, 163, 185, 186, 171, 190, 169, 162, 152, 175, 171, 174, 158, 162, 184, 175, 171, 174}));
            scheduleConnections();
        }
    }

    /** 把解析出的 IP URL 加入候选表，按 settings.retryCount 决定插在原 URL 之后或追加。 */
    private void addResolvedUrls(String originUrl, List<FileKey> resolvedUrls) {
        if (debugLog) {
            for (final FileKey url : resolvedUrls) {
                Log.i(decrypt_string.decrypt(new int[]{14573, 190, 136, 138, 128, 136, 131, 153, 169, 132, 158, 157, 140, 153, 142, 133, 136, 159}), decrypt_string.decrypt(new int[]{32003, 98, 103, 103, 74, 115, 79, 106, 112, 119, 79, 108, 96, 104, 102, 103, 57, 35, 118, 113, 111, 81, 102, 96, 108, 113, 103, 35, 62, 35}) + url);
            }
        }

        final int retryCount = settings.getRetryCount();
        // Modes 1 and 3 place resolved IPs right after their origin URL; other values, or an
        // origin not found in the list, append them at the end. Example: [main, backup] with [ip1,
        // ip2] for main in mode 1 becomes [main, ip1, ip2, backup].
        if (retryCount == 1 || retryCount == 3) {        //插入到原url的后边
            final int index = indexOfUrl(originUrl);
            if (index >= 0 && index < urlEntries.size()) {
                urlEntries.addAll(index + 1, resolvedUrls);
                return;
            }
        }

        urlEntries.addAll(resolvedUrls);
    }

    /**
     * Linear search for the first entry whose url string equals the given one; -1 when there is
     * none.
     */
    private int indexOfUrl(String url) {
        for (int i = 0, n = urlEntries.size(); i < n; i++) {
            if (TextUtils.equals(urlEntries.get(i).url, url)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 把 DNS 解析出的 IP 地址变成候选 URL 列表，按分组交错排列。
     */
    private List<FileKey> resolveAddresses(String originUrl, final List<InetAddress> inetAddresses) {
        // No addresses gives null; onResult then only widens the connection count.
        if (inetAddresses == null || inetAddresses.isEmpty()) {
            return null;
        }
        // LinkedHashMap keeps groups in first-seen order, so the interleaving below follows the
        // resolver's order.
        final Map<String, LinkedList<FileKey>> group = new LinkedHashMap<>();
        int urlSize = 0;
        String address;
        FileKey resolvedUrl;
        LinkedList<FileKey> linkedList;
        for (InetAddress inetAddress : inetAddresses) {
            if (inetAddress == null) {
                continue;
            }
            address = inetAddress.getHostAddress();
            if (TextUtils.isEmpty(address)) {
                continue;
            }
            if (debugLog) {
                Log.i(decrypt_string.decrypt(new int[]{13662, 13, 59, 57, 51, 59, 48, 42, 26, 55, 45, 46, 63, 42, 61, 54, 59, 44}), decrypt_string.decrypt(new int[]{30944, 143, 142, 164, 142, 147, 178, 133, 147, 143, 140, 150, 133, 132, 218, 192, 137, 144, 192, 221, 192}) + address);
            }
            // Each address becomes a FileKey built from the origin URL and the address, grouped by
            // its parentPath; null and empty addresses were skipped above.
            resolvedUrl = new FileKey(originUrl, address);
            linkedList = group.get(resolvedUrl.parentPath);
            if (linkedList == null) {
                group.put(resolvedUrl.parentPath, linkedList = new LinkedList<>());
            }
            linkedList.add(resolvedUrl);
            urlSize++;
        }
        if (urlSize > 0) {
            final List<FileKey> resultList = new ArrayList<>();
            // Each pass takes one entry from every non-empty group, so consecutive URLs come from
            // different groups. Example: groups A [a1, a2] and B [b1] give a1, b1, a2. The moved
            // flag stops the loop if no group yields anything.
            do {
                boolean moved = false;
                Map.Entry<String, LinkedList<FileKey>> entry;
                for (Iterator<Map.Entry<String, LinkedList<FileKey>>> it = group.entrySet().iterator(); it.hasNext(); ) {
                    entry = it.next();
                    linkedList = entry.getValue();
                    if (linkedList != null && !linkedList.isEmpty()) {
                        resultList.add(linkedList.pollFirst());
                        --urlSize;
                        moved = true;
                    }
                }
                if (!moved) {
                    break;
                }
            }
            while (urlSize > 0);
            return resultList;
        }
        return null;
    }

    /** 按 url 索引（multithread 启用时自增）循环分配候选 URL。 */
    private FileKey nextUrl() {
        // Example: 3 entries and urlIndex 4 give index 1. With multi-thread mode off urlIndex
        // stays 0, so every new worker gets entry 0, the main URL.
        synchronized (this) {
            int index = urlIndex % urlEntries.size();
            if (settings.isMultiThreadEnabled()) {
                urlIndex++;
            }
            return urlEntries.get(index);
        }
    }

    /**
     * 把 {@code range} 按 {@code start} 升序位置插入到 {@code rangeList}。
     *
     * @param dispatch 为 true 时把插入前的列表长度写入 range。
     */
    private void insertRange(final List<ByteRange> rangeList, final ByteRange range, boolean dispatch) {
        // Walks to the first range whose start is strictly greater, so a new range lands after
        // existing ranges with the same start. Example: starts [0, 500, 900] and a new start 500
        // insert at index 2.
        int index = 0;
        final long start = range.getStartOffset();
        final int n = rangeList.size();
        for (; index < n; index++) {
            if (start < rangeList.get(index).getStartOffset()) {
                break;
            }
        }
        rangeList.add(index, range);
        // n is the list size before insertion; dispatched ranges are stamped with it as their
        // state.
        if (dispatch) {
            range.setState(n);
        }
    }

    /**
     * 把续传场景的旧 Range 列表重排到完整任务坐标系：
     * <ul>
     *   <li>{@code sorted.get(0).start > 0} → 头部补 {@code [0, sorted[0].start-1]}</li>
     *   <li>相邻 {@code prev.end < next.start-1} → {@code prev.end = next.start-1}</li>
     *   <li>总大小未知，或末尾结束位置早于末字节 → 末尾 end = -1</li>
     * </ul>
     */
    private void fillGaps(final List<ByteRange> sorted) {
        // Example with a 1000-byte file and resumed ranges [100-199] and [300-399]: [0-99] is
        // prepended, [100-199] grows to end 299, and [300-399] gets end -1 because 399 is below
        // 999. prepareRanges only calls this with a non-empty list.
        ByteRange range = sorted.get(0);
        final String tag = decrypt_string.decrypt(new int[]{44075, 120, 78, 76, 70, 78, 69, 95, 111, 66, 88, 91, 74, 95, 72, 67, 78, 89});
        if (range.getStartOffset() > 0) {
            final ByteRange newRange = new ByteRange(0, range.getStartOffset() - 1);
            Log.w(tag, decrypt_string.decrypt(new int[]{13973, 243, 252, 237, 198, 240, 242, 248, 240, 251, 225, 230, 217, 250, 246, 254, 240, 241, 175, 181, 243, 252, 231, 230, 225, 181, 168, 181}) + range + decrypt_string.decrypt(new int[]{11624, 68, 72, 9, 12, 12, 72, 6, 13, 31, 72, 14, 1, 26, 27, 28, 72, 85, 72}) + newRange);
            // The prepended piece goes to index 0 because its start 0 is below every other start.
            insertRange(sorted, newRange, true);
        }
        final Iterator<ByteRange> it = sorted.iterator();
        if (it.hasNext()) {
            ByteRange prevRange = it.next();
            while (it.hasNext()) {
                final ByteRange curRange = it.next();
                // Only gaps are closed here; overlapping neighbours are left for validateChunk to
                // trim.
                if (prevRange.getEndOffset() < curRange.getStartOffset() - 1) {
                    DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{48626, 148, 155, 138, 161, 151, 149, 159, 151, 156, 134, 200, 210, 129, 151, 149, 159, 151, 156, 134, 210, 207, 210}) + prevRange + decrypt_string.decrypt(new int[]{21837, 97, 109, 35, 40, 58, 109, 40, 35, 41, 109, 112, 109}) + (curRange.getStartOffset() - 1));
                    prevRange.setEnd(curRange.getStartOffset() - 1);
                }
                prevRange = curRange;
            }
        }
        range = sorted.get(sorted.size() - 1);
        final long fileLength = taskInfo.getTotalBytes();
        if (fileLength <= 0 || range.getEndOffset() != -1 && range.getEndOffset() < fileLength - 1) {
            DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{16394, 108, 99, 114, 89, 111, 109, 103, 111, 100, 126, 48, 42, 102, 107, 121, 126, 42, 121, 111, 109, 103, 111, 100, 126, 42, 55, 42}) + range + decrypt_string.decrypt(new int[]{22996, 248, 244, 186, 177, 163, 244, 177, 186, 176, 233, 249, 229}));
            range.setEnd(-1);
        }
    }

    /** 创建 {@link ChunkProgress}、登记并提交给 chunk 线程池。 */
    private void startWorker(FileKey fileKey) {
        // The last constructor argument is the list size before this worker is added; the
        // executor's future is stored on the worker.
        final ChunkProgress work = new ChunkProgress(taskInfo, this, statsRecorder, fileKey, workers.size());
        workers.add(work);
        work.setFuture(DownloadComponentRegistry.getChunkExecutor().submit(work));
    }

    @Override
    public void onWorkerStarted(ChunkProgress worker) {
        if (debugLog) {
            DownloadLogger.info(decrypt_string.decrypt(new int[]{8693, 166, 144, 146, 152, 144, 155, 129, 177, 156, 134, 133, 148, 129, 150, 157, 144, 135}), decrypt_string.decrypt(new int[]{28679, 104, 105, 85, 98, 102, 99, 98, 117, 85, 114, 105, 43, 39, 115, 111, 117, 98, 102, 99, 78, 105, 99, 98, 127, 39, 58, 39}) + worker.workerId);
        }
    }

    /** 为分块线程分配下一个 {@link ByteRange}；已被引用的 range 返回副本。 */
    @Override
    public ByteRange requestRange(final ChunkProgress worker, final FileKey fileKey) {
        // A null range is returned once paused or cancelled.
        if (paused || cancelled) {
            return null;
        }
        synchronized (this) {
            final ByteRange range = nextRange(worker, fileKey);
            if (range != null) {
                // The use count tracks how many workers were handed this range. The first holder
                // gets the tracked object itself; later ones get a new ByteRange built from it,
                // which validateChunk finds by start offset and may swap into rangeList in place
                // of the original.
                range.incrementUseCount(); // 增加引用计数
                if (range.getUseCount() > 1) { // 非首个引用
                    return new ByteRange(range);
                }
            }
            return range;
        }
    }

    /** 释放 {@link #requestRange} 增加的引用计数。 */
    @Override
    public void onRangeReleased(ChunkProgress worker, final ByteRange range) {
        synchronized (this) {
            // Pairs with the incrementUseCount in requestRange, under the same monitor.
            range.decrementUseCount();
        }
    }

    /** 返回下一个待处理的 {@link ByteRange}；没有可分配的则返回 null。 */
    private ByteRange nextRange(final ChunkProgress worker, final FileKey fileKey) {
        ByteRange newRange;
        ByteRange range;
        //先取续传的现有 pendingRanges
        while (!pendingRanges.isEmpty()) {
            // Resumed or initial ranges come first. Each polled range is registered in rangeList
            // even when nothing is left in it, so it still counts toward progress; it is handed
            // out if bytes remain or the total is still unknown.
            range = pendingRanges.poll();
            if (range == null) {
                continue;
            }
            insertRange(rangeList, range, true);
            if (remainingBytes(range) > 0 || totalBytes <= 0) {
                return range;
            }
        }
        // Pruning first keeps idle ranges already covered by a neighbour's progress from being
        // picked as the largest gap.
        removeDuplicateRanges();
        // A split is registered only when the new piece still has bytes to fetch.
        newRange = allocateRange(worker, fileKey);
        if (newRange != null && remainingBytes(newRange) > 0) {
            insertRange(rangeList, newRange, true);
            return newRange;
        }
        // With no room to split, the worker may share or take over an existing range.
        range = waitForRange();
        if (range != null) {
            return range;
        }
        return null;
    }

    /**
     * 分块线程拿到响应后回调：校验并记录响应，必要时追加连接。
     */
    @Override
    public void onChunkCompleted(ChunkProgress worker, final ByteRange range, FileKey url, ResponseInfo response) throws BaseException, ChunkAbortException {
        // Held for the whole callback so storing the result and widening the connection count
        // happen together.
        synchronized (this) {
            if (paused || cancelled) {
                throw new PoolClosedException(decrypt_string.decrypt(new int[]{40716, 111, 99, 98, 98, 105, 111, 120, 105, 104}));
            }
            commitResult(worker, range, url, response);
            // Clears a failed mark left by an earlier error on this worker.
            worker.setFailed(false);
            // Once the size becomes known, scheduleConnections can go past one connection;
            // commitResult may already have set the task total from a flag-false response.
            if (totalBytes <= 0) {
                totalBytes = taskInfo.getTotalBytes();
                if (totalBytes <= 0) {
                    totalBytes = response.getContentLength(); // 总大小未知时取 response
                }
                scheduleConnections();
            } else if (settings.isRangeDisabled()) {
                scheduleConnections();
            }
        }
    }

    /** 校验 ByteRange 与线程的一致性，通过后由该线程占用。 */
    @Override
    public void checkChunk(ChunkProgress worker, final ByteRange range) throws BaseException {
        // Runs validateChunk under the monitor; on success the worker owns the range.
        synchronized (this) {
            validateChunk(worker, range);
        }
    }

    /** 分块线程退出时调用：把占用的 ByteRange 释放回调度器供后续接管。 */
    @Override
    public void onRangeDetached(ChunkProgress worker, ByteRange range) {
        synchronized (this) {
            // Only the owning worker may detach. Its current offset becomes the range's latest
            // offset so a later worker resumes there, and clearing the owner lets
            // removeDuplicateRanges and waitForRange treat the range as free.
            if (range.chunkProgress == worker) {
                DownloadLogger.info(decrypt_string.decrypt(new int[]{17421, 94, 104, 106, 96, 104, 99, 121, 73, 100, 126, 125, 108, 121, 110, 101, 104, 127}), decrypt_string.decrypt(new int[]{49706, 95, 68, 107, 90, 90, 70, 83, 121, 79, 77, 71, 79, 68, 94, 10}) + range);
                range.setLatestOffset(worker.getCurrentOffset());
                range.chunkProgress = null;
                worker.release();
            }
        }
    }

    /** 为 {@code range} 创建写入任务并返回其 {@link BufferSource}。 */
    @Override
    public BufferSource openSource(final ChunkProgress worker, final ByteRange range) throws BaseException {
        synchronized (this) {
            // Each call registers a new writer with SegmentWriter; the returned sink is where the
            // worker puts bytes for this range.
            ChunkWriter chunkWriter = new ChunkWriter(taskInfo, statsRecorder, range);
            dispatcher.addTask(chunkWriter);
            return chunkWriter.getSink();
        }
    }

    /** 单次传输异常回调。 */
    @Override
    public void onDownloadRetry(ChunkProgress worker, FileKey fileKey, final ByteRange range, BaseException e, int order, int moreRetry) {
        boolean fatal = DownloadUtils.isFatalException(e);
        int baseCode = e.getErrorCode();
        // Switches URL on a fatal error, on one of the three listed codes, or once order reaches
        // moreRetry; 1074 is the code checkResultsMatch throws on a content mismatch.
        // reassignChunk takes the monitor itself.
        if (fatal || (baseCode == 1047 || baseCode == 1074 || baseCode == 1055 || order >= moreRetry)) {
            reassignChunk(worker);
        }
    }

    /** 最终异常回调。 */
    @Override
    public void onChunkError(ChunkProgress worker, FileKey url, ByteRange range, BaseException exception) {
        synchronized (this) {
            DownloadLogger.error(decrypt_string.decrypt(new int[]{44726, 229, 211, 209, 219, 211, 216, 194, 242, 223, 197, 198, 215, 194, 213, 222, 211, 196}), decrypt_string.decrypt(new int[]{52959, 176, 177, 140, 186, 184, 178, 186, 177, 171, 153, 190, 182, 179, 186, 187, 229, 255, 172, 186, 184, 178, 186, 177, 171, 255, 226, 255}) + range + decrypt_string.decrypt(new int[]{3277, 225, 237, 168, 237, 240, 237}) + exception);
            // Marks this worker failed; onChunkCompleted clears the mark on a later success.
            worker.setFailed(true);
            // Worker 0's error replaces whatever was stored; another worker's error is stored only
            // if nothing is stored when all workers are finished.
            if (worker.workerId == 0) {
                fatalError = exception; //首个线程的错误优先保留
            }
            // The run fails only when every listed worker reports finished; then the pool is
            // closed and all workers are aborted.
            if (allChunksFinished()) {
                if (fatalError == null) {
                    fatalError = exception;
                }
                hasFatalFailure = true;
                onFatalError(fatalError);
            }
        }
    }

    /** 线程结束回调：全部结束或进度已满时通知等待方。 */
    @Override
    public void onWorkerFinished(ChunkProgress worker) {
        DownloadLogger.info(decrypt_string.decrypt(new int[]{40651, 152, 174, 172, 166, 174, 165, 191, 143, 162, 184, 187, 170, 191, 168, 163, 174, 185}), decrypt_string.decrypt(new int[]{60341, 218, 219, 231, 208, 212, 209, 208, 199, 240, 205, 220, 193, 143, 149, 193, 221, 199, 208, 212, 209, 252, 219, 209, 208, 205, 149, 136, 149}) + worker.workerId);
        synchronized (this) {
            // The worker leaves the list before pruning, so removeDuplicateRanges sends cancelWork
            // only to workers still running.
            worker.setStopped(true);
            workers.remove(worker);
            removeDuplicateRanges();
            // The last worker to end wakes awaitResult and closes the pool, whether or not the
            // file is complete.
            if (workers.isEmpty()) {
                onAllDone();
            } else {
                // With others still running, if tracked progress already covers the total, the
                // remaining workers are aborted and the run is ended early.
                if (checkSpeedThreshold()) {
                    Log.i(decrypt_string.decrypt(new int[]{63228, 175, 153, 155, 145, 153, 146, 136, 184, 149, 143, 140, 157, 136, 159, 148, 153, 142}), decrypt_string.decrypt(new int[]{55748, 171, 170, 150, 161, 165, 160, 161, 182, 129, 188, 173, 176, 254, 228, 165, 168, 168, 135, 171, 170, 176, 161, 170, 176, 128, 171, 179, 170, 168, 171, 165, 160, 161, 160}));
                    for (ChunkProgress download : workers) {
                        download.abort();
                    }
                    onAllDone();
                }
            }
        }
    }

    /**
     * Stores the error, closes the pool so the writer in runChunks stops, and aborts every worker.
     * onChunkError calls it with the monitor held and runChunks without; the inner block re-enters
     * the monitor either way.
     */
    private void onFatalError(BaseException exception) {
        DownloadLogger.error(decrypt_string.decrypt(new int[]{50029, 62, 8, 10, 0, 8, 3, 25, 41, 4, 30, 29, 12, 25, 14, 5, 8, 31}), 
                decrypt_string.decrypt(new int[]{28777, 6, 7, 44, 27, 27, 6, 27, 69, 73, 12, 73, 84, 73}) + exception
        );
        fatalError = exception;
        statsRecorder.close();
        synchronized (this) {
            for (ChunkProgress download : workers) {
                download.abort();
            }
        }
    }

    /**
     * Closes the pool, then sets allDone under the lock before notify, so awaitResult either sees
     * the flag before waiting or is woken.
     */
    private void onAllDone() {
        DownloadLogger.info(decrypt_string.decrypt(new int[]{8230, 117, 67, 65, 75, 67, 72, 82, 98, 79, 85, 86, 71, 82, 69, 78, 67, 84}), decrypt_string.decrypt(new int[]{20772, 75, 74, 103, 75, 73, 84, 72, 65, 80, 65}));
        statsRecorder.close();
        synchronized (lock) {
            allDone = true;
            lock.notify();
        }
    }

    /**
     * True for an empty worker list; otherwise every worker must report finished.
     */
    private boolean allChunksFinished() {
        for (ChunkProgress chunkProgress : workers) {
            if (!chunkProgress.isFinished()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when pickUrl finds no other entry, otherwise the worker's own answer to
     * assignUrl.
     */
    private boolean reassignChunk(ChunkProgress worker) {
        synchronized (this) {
            final FileKey url = pickUrl(worker);
            if (url == null) {
                return false;
            }
            return worker.assignUrl(url);
        }
    }

    /**
     * Skips the worker's current entry and paused entries; firstUrl is the first remaining entry
     * and fileKey the first with no listeners. Example: [A current, B busy, C idle] gives C in
     * multi-thread mode and B otherwise. Forced split with no idle entry gives null, as does a
     * list holding only the current entry.
     */
    private FileKey pickUrl(ChunkProgress worker) {
        FileKey fileKey = null;
        FileKey firstUrl = null;
        for (FileKey url : urlEntries) {
            if (url == worker.currentEntry) {
                continue;
            }
            if (url.isPaused()) {
                continue;
            }
            if (firstUrl == null) {
                firstUrl = url;
            }
            if (url.listenerCount() <= 0) {
                fileKey = url;
                break;
            }
        }
        if (settings.isMultiThreadEnabled()) {
            if (fileKey != null) {
                return fileKey;
            }
            if (settings.isSplitForced()) {
                return null;
            }
        }

        return firstUrl;
    }

    /** 校验本线程 response 与已收到 response 的 contentLength/etag 是否一致。 */
    private void checkResultsMatch(ResponseInfo response) throws BaseException {
        // Called only for responses through flag-false entries; the stored main response is the
        // reference when present, else the first flag-false one, and with neither stored there is
        // nothing to compare.
        ResponseInfo result = successResult;
        if (result == null) {
            result = failedResult;
            if (result == null) {
                return;
            }
        }
        final long cl = response.getContentLength();
        final long resultCl = result.getContentLength();
        String tag = decrypt_string.decrypt(new int[]{770, 81, 103, 101, 111, 103, 108, 118, 70, 107, 113, 114, 99, 118, 97, 106, 103, 112});
        // Example: lengths 1000 against -1 are only logged, while 1000 against 1200 throw with
        // code 1074.
        if (cl != resultCl) {
            final String error = decrypt_string.decrypt(new int[]{21386, 254, 229, 254, 235, 230, 170, 230, 239, 228, 170, 228, 229, 254, 170, 239, 251, 255, 235, 230, 249, 166, 230, 239, 228, 183}) + cl + decrypt_string.decrypt(new int[]{33783, 219, 132, 187, 146, 153, 202}) + resultCl
                    + decrypt_string.decrypt(new int[]{45899, 103, 40, 36, 47, 46, 118}) + response.statusCode + decrypt_string.decrypt(new int[]{28932, 40, 119, 71, 107, 96, 97, 57}) + result.statusCode + decrypt_string.decrypt(new int[]{11751, 203, 149, 134, 137, 128, 130, 218}) + response.getContentMd5()
                    + decrypt_string.decrypt(new int[]{49451, 7, 88, 121, 74, 69, 76, 78, 11, 22, 11}) + result.getContentMd5() + decrypt_string.decrypt(new int[]{6049, 141, 212, 211, 205, 129, 156, 129}) + response.url + decrypt_string.decrypt(new int[]{23646, 114, 45, 11, 44, 50, 99}) + result.url;
            DownloadLogger.error(tag, error);
            if (cl > 0 && resultCl > 0) { // 只要有一个 contentLength<=0 就不产生异常
                throw new BaseException(1074, error);
            }
        }

        final String etagFirst = response.getEtag();
        final String etagOther = result.getEtag();
        // TextUtils.equals is case-sensitive, so a case-only difference or a missing tag on one
        // side is logged without throwing; both tags must be non-empty and differ ignoring case to
        // fail.
        if (!TextUtils.equals(etagFirst, etagOther)) {
            final String error = decrypt_string.decrypt(new int[]{20733, 152, 137, 156, 154, 221, 147, 146, 137, 221, 152, 140, 136, 156, 145, 142, 221, 138, 148, 137, 149, 221, 144, 156, 148, 147, 221, 136, 143, 145, 209, 221, 152, 137, 156, 154, 221, 192, 221}) + etagFirst + decrypt_string.decrypt(new int[]{3836, 208, 220, 145, 157, 149, 146, 185, 136, 157, 155, 220, 193, 220}) + etagOther;
            DownloadLogger.error(tag, error);
            if (!TextUtils.isEmpty(etagFirst) && !TextUtils.isEmpty(etagOther)
                    && !etagFirst.equalsIgnoreCase(etagOther)) {
                throw new BaseException(1074, error);
            }
        }
    }

    /** 设为暂停状态并中止所有分块线程。 */
    public void pause() {
        DownloadLogger.info(decrypt_string.decrypt(new int[]{62734, 93, 107, 105, 99, 107, 96, 122, 74, 103, 125, 126, 111, 122, 109, 102, 107, 124}),
                decrypt_string.decrypt(new int[]{45138, 49, 51, 60, 49, 55, 62}));
        // The flag is set before taking the monitor so callbacks already refuse new work while
        // workers are aborted; the writer is interrupted and the pool closed afterward.
        paused = true;
        synchronized (this) {
            for (ChunkProgress down : workers) {
                down.abort();
            }
        }
        dispatcher.interrupt();
        statsRecorder.close();
    }

    /** 设为取消状态并中止所有分块线程。 */
    public void cancel() {
        DownloadLogger.info(decrypt_string.decrypt(new int[]{8125, 238, 216, 218, 208, 216, 211, 201, 249, 212, 206, 205, 220, 201, 222, 213, 216, 207}),
                decrypt_string.decrypt(new int[]{46508, 220, 205, 217, 223, 201, 157}));
        // Same steps as pause, except the writer is paused instead of interrupted.
        cancelled = true;
        synchronized (this) {
            for (ChunkProgress down : workers) {
                down.abort();
            }
        }
        dispatcher.pause();
        statsRecorder.close();
    }

    /** 在 {@link #rangeList} 中按起始字节查找 {@link ByteRange} 的下标（未找到返回 -1）。 */
    private int indexOfStart(long start) {
        // The early -1 relies on rangeList being sorted by start; among equal starts the first is
        // returned.
        for (int i = 0, n = rangeList.size(); i < n; i++) {
            final ByteRange range1 = rangeList.get(i);
            if (range1.getStartOffset() == start) {
                return i;
            } else if (range1.getStartOffset() > start) {
                return -1;
            }
        }
        return -1;
    }

    /** 移除已被前面分段进度覆盖且尚未开始的分段，并取消占用它们的线程。 */
    private void removeDuplicateRanges() {
        // Nothing is pruned while the total is unknown or when only one range is tracked.
        if (totalBytes <= 0) {
            return;
        }
        final int size = rangeList.size();
        if (size <= 1) { // 只有一个 ByteRange，无需处理
            return;
        }
        List<ByteRange> redundantRanges = null;
        int progressIndex = 0;
        final String TAG = decrypt_string.decrypt(new int[]{43658, 217, 239, 237, 231, 239, 228, 254, 206, 227, 249, 250, 235, 254, 233, 226, 239, 248});
        // progressIndex points at the range whose progress is compared with later ones; it moves
        // forward by one when the current range has progressed further. A later range is redundant
        // when that progress passes its start and it has no bytes and no owner. Example: [0..] at
        // offset 600 makes an idle [500..] redundant.
        for (int i = 1; i < size; i++) {
            final ByteRange progressRange = rangeList.get(progressIndex);
            final ByteRange range = rangeList.get(i);
            if ((progressRange).getLatestOffset() > range.getStartOffset()
                    && range.getDownloadedBytes() <= 0 && range.chunkProgress == null) {
                if (redundantRanges == null) {
                    redundantRanges = new ArrayList<>(1);
                }
                redundantRanges.add(range); // 待删除的 ByteRange
                if (debugLog) {
                    Log.w(TAG, decrypt_string.decrypt(new int[]{44666, 25, 22, 31, 27, 8, 57, 21, 12, 31, 8, 31, 30, 86, 90, 25, 21, 12, 31, 8, 31, 30, 90, 71, 90}) + range + decrypt_string.decrypt(new int[]{26476, 64, 76, 28, 30, 9, 26, 76, 81, 76}) + progressRange);
                }
            } else if ((range).getLatestOffset() > progressRange.getLatestOffset()) {
                ++progressIndex;
            }
        }
        if (redundantRanges != null) {
            // A worker can point at a range without owning it, because ownership is set only by
            // validateChunk, so workers whose range field matches a removed range are cancelled
            // too.
            for (ByteRange range : redundantRanges) {
                rangeList.remove(range);
                for (ChunkProgress worker : workers) {
                    if (worker.range == range) {
                        if (debugLog) {
                            Log.w(TAG, decrypt_string.decrypt(new int[]{36008, 203, 196, 205, 201, 218, 235, 199, 222, 205, 218, 205, 204, 251, 205, 207, 197, 205, 198, 220, 228, 199, 203, 195, 205, 204, 146, 136, 218, 205, 203, 199, 198, 198, 205, 203, 220, 132, 136, 219, 205, 207, 197, 205, 198, 220, 136, 149, 136}) + range + decrypt_string.decrypt(new int[]{54188, 128, 140, 216, 196, 222, 201, 205, 200, 229, 194, 200, 201, 212, 140, 145, 140}) + worker.workerId);
                        }
                        worker.cancelWork(true);
                    }
                }
            }
        }
    }

    /** 判断各分段的进度总和是否已达到总字节数。 */
    private boolean checkSpeedThreshold() {
        // Compares the summed progress of all tracked ranges with the total, returning false while
        // the total is unknown. Example: progress 4,000,000 and 6,000,000 against a 10,000,000
        // total returns true.
        if (totalBytes <= 0) {
            reachedTarget = false;
            return false;
        }
        synchronized (this) {
            long total = ChunkRangeUtils.sumProgress(rangeList);
            DownloadLogger.info(decrypt_string.decrypt(new int[]{16978, 1, 55, 53, 63, 55, 60, 38, 22, 59, 33, 34, 51, 38, 49, 58, 55, 32}), decrypt_string.decrypt(new int[]{50883, 170, 176, 130, 175, 175, 128, 172, 173, 183, 166, 173, 183, 135, 172, 180, 173, 175, 172, 162, 167, 166, 167, 249, 227, 165, 170, 177, 176, 183, 140, 165, 165, 176, 166, 183, 227, 254, 227}) + total);
            if (total >= totalBytes) {
                reachedTarget = true;
                return true;
            }
            reachedTarget = false;
            return false;
        }
    }

    private ByteRange waitForRange() {
        // Called with the monitor held from requestRange, so wait(500) releases it for other
        // callbacks. Each pass takes the least-used range with bytes left: an unowned one is
        // returned, and one already used by two workers ends the search with null.
        int k = 0;
        ByteRange range;
        while ((range = pickLeastBusy()) != null) {
            final ChunkProgress worker = range.chunkProgress;
            if (worker == null) {
                return range;
            }
            if (range.getUseCount() >= 2) { // 引用数已达 2 时不再分给新线程
                return null;
            }

            final long now = System.currentTimeMillis();
            updateRecords(now);
            // A takeover is offered when the owner reported no progress for over 2000 ms and
            // shouldReplace finds its bytes in the last 2000 ms below 500 or below the per-worker
            // average.
            if (now - worker.lastProgressTime > 2000
                    && shouldReplace(worker, now - 2000, now, 500, 1.0)) {
                if (debugLog) {
                    Log.i(decrypt_string.decrypt(new int[]{37834, 153, 175, 173, 167, 175, 164, 190, 142, 163, 185, 186, 171, 190, 169, 162, 175, 184}), decrypt_string.decrypt(new int[]{1706, 197, 200, 222, 203, 195, 196, 249, 207, 205, 199, 207, 196, 222, 253, 194, 207, 196, 228, 197, 228, 207, 221, 249, 207, 205, 199, 207, 196, 222, 144, 138, 195, 217, 238, 197, 221, 196, 198, 197, 203, 206, 249, 218, 207, 207, 206, 250, 197, 197, 216, 138, 217, 207, 205, 199, 207, 196, 222, 138, 151, 138}) + range + decrypt_string.decrypt(new int[]{11964, 144, 156, 211, 203, 210, 217, 206, 146, 200, 212, 206, 217, 221, 216, 245, 210, 216, 217, 196, 156, 129, 156}) + worker.workerId);
                }
                return range;
            }
            // k is 0, 1 and 2 on the first three passes, so after three 500 ms waits the fourth
            // pass returns the range for sharing even without a slow owner.
            if (k++ > 2) {
                if (debugLog) {
                    Log.i(decrypt_string.decrypt(new int[]{29973, 70, 112, 114, 120, 112, 123, 97, 81, 124, 102, 101, 116, 97, 118, 125, 112, 103}), decrypt_string.decrypt(new int[]{20727, 152, 149, 131, 150, 158, 153, 164, 146, 144, 154, 146, 153, 131, 160, 159, 146, 153, 185, 152, 185, 146, 128, 164, 146, 144, 154, 146, 153, 131, 205, 215, 128, 150, 158, 131, 180, 152, 130, 153, 131, 215, 201, 215, 197, 219, 215, 133, 146, 131, 130, 133, 153, 215, 132, 146, 144, 154, 146, 153, 131, 215, 202, 215}) + range);
                }
                return range;
            }

            try {
                synchronized (this) {
                    wait(500);
                }
            } catch (final InterruptedException ignored) {
                // An interrupt during the wait hands out nothing.
                return null;
            }
        }
        // Reached only when no range has bytes left, so the result is null.
        return range;
    }

    /** 选出当前引用最少且仍有剩余字节的 ByteRange（供接手判定）。 */
    private ByteRange pickLeastBusy() {
        // Strict less-than keeps the earliest range among equal counts; ranges whose remaining
        // size is unknown (-1) are not candidates.
        ByteRange ret = null;
        int minRefs = Integer.MAX_VALUE;
        for (final ByteRange range : rangeList) {
            if (remainingBytes(range) > 0) {
                final int refs = range.getUseCount();
                if (refs < minRefs) {
                    minRefs = refs;
                    ret = range;
                }
            }
        }
        return ret;
    }

    /** 从剩余空间最大的区间拆出新的 {@link ByteRange}。 */
    private ByteRange allocateRange(final ChunkProgress worker, final FileKey fileKey) {
        // Scans every tracked range for the largest gap reported by pendingGap; nothing is split
        // unless that gap exceeds the minimum chunk size.
        int index = -1;
        int n = rangeList.size();
        long remaining, maxRemaining = -1;
        for (int i = 0; i < n; i++) { //优先分配剩余空间最大的区间
            remaining = pendingGap(i, n);
            if (remaining > maxRemaining) {
                maxRemaining = remaining;
                index = i;
            }
        }
        final long minChunkSize = settings.getMinChunkSize();
        final long maxChunkSize = settings.getFileSizeLimit();
        if (index < 0 || maxRemaining <= minChunkSize) {
            return null;
        }

        final ByteRange oldRange = rangeList.get(index);

        ByteRange newRange;
        // Priority 2 is forced while fewer ranges are tracked than workers exist; otherwise the
        // configured priority picks the split rule.
        final int priority = rangeList.size() < workers.size() ? 2 : settings.getPriority();
        final String workerLabel = decrypt_string.decrypt(new int[]{2764, 224, 236, 184, 164, 190, 169, 173, 168, 133, 162, 168, 169, 180, 236, 241, 236});
        final String ratioLabel = decrypt_string.decrypt(new int[]{63412, 152, 148, 198, 213, 192, 221, 219, 148, 137, 148});
        final String sizeLabel = decrypt_string.decrypt(new int[]{31531, 7, 11, 72, 67, 66, 71, 79, 103, 78, 69, 76, 95, 67, 11, 22, 11});
        final String remainingLabel = decrypt_string.decrypt(new int[]{28583, 139, 135, 202, 198, 223, 245, 194, 202, 198, 206, 201, 229, 222, 211, 194, 212, 135, 154, 135});
        final String newRangeLabel = decrypt_string.decrypt(new int[]{59223, 123, 119, 52, 63, 62, 59, 51, 119, 106, 119});
        final String oldRangeLabel = decrypt_string.decrypt(new int[]{4503, 248, 245, 227, 246, 254, 249, 196, 242, 240, 250, 242, 249, 227, 173, 183, 231, 246, 229, 242, 249, 227, 183, 170, 183});
        final String tag = decrypt_string.decrypt(new int[]{2073, 74, 124, 126, 116, 124, 119, 109, 93, 112, 106, 105, 120, 109, 122, 113, 124, 107});
        if (priority == 1) { // 按新旧线程的速度占比分配区间
            // This rule needs a current owner; a range without one, or with no usable speed
            // figures, falls through to the halving split below.
            ChunkProgress oldChunkProgress = oldRange.chunkProgress;
            if (oldChunkProgress != null) {
                final long currentTimeMillis = System.currentTimeMillis();
                final long start = currentTimeMillis - 4000;
                // Uses bytes from the last 4000 ms, then recent totals when either window is
                // empty. Example: old 3,000,000 and new 1,000,000 give a ratio of 0.25, scaled to
                // 0.225.
                final long oldChunkPartial = oldChunkProgress.bytesBetween(start, currentTimeMillis);
                final long newChunkPartial = worker.bytesBetween(start, currentTimeMillis);
                float ratio = -1;
                if (oldChunkPartial > 0 && newChunkPartial > 0) {
                    ratio = (float) newChunkPartial / (oldChunkPartial + newChunkPartial);
                }
                if (ratio == -1) {
                    final long oldPartial = oldChunkProgress.getRecentBytes();
                    final long newPartial = worker.getRecentBytes();
                    if (oldPartial > 0 && newPartial > 0) {
                        ratio = (float) newPartial / (oldPartial + newPartial);
                    }
                }
                if (ratio > 0) {
                    ratio *= 0.9f; //保守估计
                    remaining = (long) (maxRemaining * ratio);
                    if (remaining < minChunkSize) { //不得低于最小限制
                        remaining = minChunkSize;
                    }
                    if (maxChunkSize > 0 && remaining > maxChunkSize) { //不得超出最大限制
                        remaining = maxChunkSize;
                    }
                    // Keeps both pieces at least half a minimum chunk. Example: gap 10,000,000 and
                    // minimum 1,000,000 bound the size to 500,000 through 9,500,000, so 2,250,000
                    // stays as it is.
                    remaining = Math.max(Math.min(maxRemaining - minChunkSize / 2, remaining), minChunkSize / 2); //按最大剩余空间算
                    // The new piece takes the tail of the gap and keeps the old range's end;
                    // validateChunk trims the old range when the new piece is claimed. Example:
                    // latest 1,000, gap 10,000,000 and size 2,250,000 start it at 7,751,000.
                    newRange = new ByteRange(oldRange.getLatestOffset() + (maxRemaining - remaining), oldRange.getEndOffset());
                    DownloadLogger.info(tag, oldRangeLabel + oldRange + newRangeLabel + newRange + remainingLabel + maxRemaining + sizeLabel + remaining + ratioLabel + ratio + workerLabel + worker.workerId);
                    return newRange;
                }
            }
        } else if (priority == 2) { // 按线程可分得的比例分配未下载字节
            // Bytes the task has not yet counted, times this worker's share. Example: 8,000,000
            // left and share 0.25 ask for 2,000,000 before clamping.
            remaining = totalBytes - taskInfo.getCurBytes();
            float ratio = chunkShare(worker, fileKey);
            remaining = (long) (remaining * ratio);
            if (remaining < minChunkSize) { //不得低于最小限制
                remaining = minChunkSize;
            }
            if (maxChunkSize > 0 && remaining > maxChunkSize) { //不得超出最大限制
                remaining = maxChunkSize;
            }
            remaining = Math.max(Math.min(maxRemaining - minChunkSize / 2, remaining), minChunkSize / 2); //按最大剩余空间算
            newRange = new ByteRange(oldRange.getLatestOffset() + (maxRemaining - remaining), oldRange.getEndOffset());
            DownloadLogger.info(tag, oldRangeLabel + oldRange + newRangeLabel + newRange + remainingLabel + maxRemaining + sizeLabel + remaining + ratioLabel + ratio + workerLabel + worker.workerId);
            return newRange;
        }

        //对半拆分最大剩余区间
        newRange = new ByteRange(oldRange.getLatestOffset() + maxRemaining / 2, oldRange.getEndOffset());
        // Halving example: latest offset 1,000 and a 5,000-byte gap start the new piece at 3,500,
        // keeping the old range's end.
        DownloadLogger.info(tag, oldRangeLabel + oldRange + decrypt_string.decrypt(new int[]{11611, 119, 56, 51, 50, 55, 63, 123, 102, 123}) + newRange);
        return newRange;
    }

    /** 计算线程可分得的剩余字节比例（按最近速度占比或配置比例）。 */
    private float chunkShare(final ChunkProgress worker, final FileKey fileKey) {
        // The worker count includes the new worker; with one or none the configured thread count
        // is used instead.
        final long recentBytes = worker.getRecentBytes();
        int n = workers.size(); //此时线程包含新线程
        if (n <= 1) {
            n = settings.getThreadCount(); //从配置的线程数开始
        }
        float share = 1.0f;
        // Without stats, a configured ratio inside (0, 1) goes to worker 0, else 1/n does, and the
        // other workers split the rest evenly. Example: n 4 and ratio 0.4 give worker 0 0.4 and
        // each other worker 0.6 / 3 = 0.2.
        if (recentBytes <= 0) { //尚无统计
            float ratio = settings.getSpeedRatio();
            if (ratio <= 0 || ratio >= 1) {
                ratio = 1.0f / n; //线程平均分配
            }
            if (worker.workerId == 0) {
                return ratio;
            }
            if (n > 1) { //其余线程平分剩下的比例
                share = 1.0f - ratio;
                n--;
            }
        } else {
            // With stats the share is this worker's fraction of all workers' recent bytes, for
            // example 2,000,000 of 8,000,000 gives 0.25; if it holds all of them, 1/n is returned.
            final long total = totalDownloaded();
            if (total > recentBytes) {
                return (float) recentBytes / total; //与速度占比一致
            }
        }
        return share / n;
    }

    /** 各分块线程最近下载字节数之和。 */
    private long totalDownloaded() {
        long now = 0;
        for (ChunkProgress chunkProgress : workers) {
            now += chunkProgress.getRecentBytes();
        }
        return now;
    }

    /** 找出已运行时间超过 timeGap 的最旧且未完成的分块线程。 */
    private ChunkProgress findSlowWorker(boolean fromBase, long startTime, long timeGap) {
        // Example: gap 3000 ms at time 10,000: workers started at 5,000 and 8,000 have run 5,000
        // and 2,000 ms, so only the first qualifies. Unstarted and finished workers are skipped.
        ChunkProgress fitDown = null;
        for (final ChunkProgress download : workers) {
            if (download.workerId == 0 && !fromBase) {
                continue; // 未要求时跳过首个线程
            }
            if (download.startTime <= 0 || download.finishTime > 0) {
                continue;
            }
            if (startTime - download.startTime <= timeGap) { // 尚未运行超过 timeGap
                continue;
            }
            if (fitDown != null && download.startTime >= fitDown.startTime) {
                continue; // 选择开始时间最早的
            }
            fitDown = download;
        }
        return fitDown;
    }

    /**
     * 找出明显偏慢或运行超时的线程，为其换 URL 并重启。
     */
    private boolean checkSlowConnections(long cur, long start) {
        // The window is the last start milliseconds. The threshold is the per-worker average bytes
        // in it times speedFactor, floored at 10. Example: 6,000,000 bytes, 3 workers and factor
        // 0.5 give 1,000,000, and at least 1 progressed worker is required.
        final long startTime = cur - start;
        final long scoreMin = speedRecorder.bytesBetween(startTime, cur);
        final int workerCount = workers.size();
        final long compareScore = (long) Math.max(10.0f, (workerCount > 0 ? scoreMin / workerCount : scoreMin) * speedFactor);
        final int minSampleSize = workerCount / 2; // 至少要有半数连接参与比较
        final String tag = decrypt_string.decrypt(new int[]{38981, 22, 32, 34, 40, 32, 43, 49, 1, 44, 54, 53, 36, 49, 38, 45, 32, 55});
        // The slowest stalled worker is tried first; otherwise the oldest worker that ran past the
        // window, worker 0 included, is moved to another URL.
        ChunkProgress worker = findBestWorker(startTime, cur, compareScore, minSampleSize);
        if (worker != null) {
            // start is called even when reassignChunk could not find another URL.
            reassignChunk(worker);
            DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{50247, 47, 38, 41, 35, 43, 34, 23, 40, 40, 53, 21, 34, 38, 35, 19, 47, 53, 34, 38, 35, 125, 103, 53, 34, 36, 40, 41, 41, 34, 36, 51, 103, 33, 40, 53, 103, 55, 40, 40, 53, 103, 52, 55, 34, 34, 35, 107, 103, 51, 47, 53, 34, 38, 35, 14, 41, 35, 34, 63, 103, 122, 103}) + worker.workerId);
            worker.start();
            return true;
        }
        worker = findSlowWorker(true, cur, start); //再找运行超时的线程
        if (worker != null) {
            reassignChunk(worker);
            DownloadLogger.warn(tag, decrypt_string.decrypt(new int[]{41369, 241, 248, 247, 253, 245, 252, 201, 246, 246, 235, 203, 252, 248, 253, 205, 241, 235, 252, 248, 253, 163, 185, 235, 252, 250, 246, 247, 247, 252, 250, 237, 185, 255, 246, 235, 185, 250, 246, 247, 247, 252, 250, 237, 185, 237, 240, 244, 252, 246, 236, 237, 181, 185, 237, 241, 235, 252, 248, 253, 208, 247, 253, 252, 225, 185, 164, 185}) + worker.workerId);
            worker.start();
            return true;
        }
        return false;
    }

    /**
     * Samples the task counter and every worker's counter at the same timestamp; the bytesBetween
     * queries in the slow checks read these samples.
     */
    private void updateRecords(long cur) {
        speedRecorder.record(taskInfo.getCurBytes(), cur);
        for (ChunkProgress worker : workers) {
            worker.updateSpeedSample(cur);
        }
    }

    /**
     * Returns the next timer delay: -1 after a pause or cancel, otherwise 2000 ms.
     */
    private long periodicCheck() {
        if (paused || cancelled) {
            return -1;
        }
        final long cur = System.currentTimeMillis();
        synchronized (this) {
            updateRecords(cur);
            long notifyInterval = settings.getNotifyIntervalMs();
            if (notifyInterval > 0 && lastSpeedCheckTime > 0) {
                long lastGap = cur - lastSpeedCheckTime;
                // lastSpeedCheckTime moves only after a restart, so once an interval has passed
                // the check repeats every 2000 ms until a worker is swapped.
                if (lastGap > notifyInterval && checkSlowConnections(cur, notifyInterval)) {
                    lastSpeedCheckTime = cur;
                    timerCount++;
                }
            }
            return 2000;
        }
    }

    /**
     * Bytes free after a range's progress: the lesser of its own remaining bytes and the distance
     * to the next range's start. Example: latest 1,000, 9,000 remaining and next start 4,000 give
     * 3,000. An unknown own count uses the distance; the last range returns its own count,
     * possibly -1.
     */
    private long pendingGap(int index, int size) {
        final ByteRange currentRange = rangeList.get(index);
        final long remaining = remainingBytes(currentRange);
        ByteRange nextRange = index + 1 < size ? rangeList.get(index + 1) : null;
        if (nextRange == null) {
            return remaining;
        }
        long nextRemaining = nextRange.getStartOffset() - currentRange.getLatestOffset();
        if (remaining == -1) {
            return nextRemaining;
        }
        return Math.min(remaining, nextRemaining);
    }

    /**
     * Uses the range's own count, or total minus latest offset when the range reports -1 and the
     * total is known. Example: total 10,000 at offset 2,500 gives 7,500; with the total unknown -1
     * comes back.
     */
    private long remainingBytes(ByteRange range) {
        long fileRemaining = range.getRemainingBytes();
        if (fileRemaining == -1) {
            if (totalBytes > 0) {
                fileRemaining = totalBytes - range.getLatestOffset();
            }
        }
        return fileRemaining;
    }

    /**
     * Counts workers that have progressed at all; only those whose last progress lies before the
     * window start are candidates, and the one with the fewest bytes in the window wins. It is
     * returned only when enough workers have progressed and its bytes fall below the threshold.
     */
    private ChunkProgress findBestWorker(long start, long end, long score, int size) {
        final String sep = decrypt_string.decrypt(new int[]{43108, 72, 68, 16, 12, 22, 1, 5, 0, 45, 10, 0, 1, 28, 68, 89, 68});
        final String tag = decrypt_string.decrypt(new int[]{30451, 160, 150, 148, 158, 150, 157, 135, 183, 154, 128, 131, 146, 135, 144, 155, 150, 129});
        int newSize = 0;
        long minTs = Long.MAX_VALUE;
        ChunkProgress bestWorker = null, w;
        for (Iterator<ChunkProgress> it = workers.iterator(); it.hasNext(); ) {
            w = it.next();
            if (w.lastProgressTime <= 0) {
                continue;
            }
            ++newSize;
            if (w.lastProgressTime >= start) {
                continue;
            }

            long ts = w.bytesBetween(start, end);
            if (debugLog) {
                Log.i(tag, decrypt_string.decrypt(new int[]{11253, 147, 156, 155, 145, 165, 154, 154, 135, 167, 144, 148, 145, 161, 157, 135, 144, 148, 145, 207, 213, 134, 133, 144, 144, 145, 213, 200, 213}) + ts + sep + w.workerId);
            }

            if (ts < 0) { //尚无进度
                continue;
            }

            if (minTs > ts) {
                minTs = ts;
                bestWorker = w;
            }
        }

        if (bestWorker != null) {
            if (newSize >= size && minTs < score) {
                DownloadLogger.info(tag, decrypt_string.decrypt(new int[]{5783, 241, 254, 249, 243, 199, 248, 248, 229, 197, 242, 246, 243, 195, 255, 229, 242, 246, 243, 173, 183, 186, 186, 186, 186, 186, 186, 186, 186, 186, 186, 186, 183, 250, 254, 249, 196, 231, 242, 242, 243, 183, 170, 183}) + minTs + sep + bestWorker.workerId);
                return bestWorker;
            }
        }
        return null;
    }

    /**
     * Workers that never progressed are not replaced. Example: 3,000,000 task bytes over 3 workers
     * give an average of 1,000,000, so an owner with 400,000 in the window is replaced even though
     * it passed the 500-byte floor.
     */
    private boolean shouldReplace(ChunkProgress worker, long start, long end, long minBytes, double ratio) {
        boolean ret = false;
        if (worker.lastProgressTime > 0) {
            long avgScore = speedRecorder.bytesBetween(start, end);
            long avg, ts;
            int workerCount = workers.size();
            if (workerCount > 0) {
                avg = avgScore / workerCount;
            } else {
                avg = avgScore;
            }
            ts = worker.bytesBetween(start, end);
            if (ts < minBytes || ts < avg * ratio) {
                ret = true;
                Log.i(decrypt_string.decrypt(new int[]{4960, 51, 5, 7, 13, 5, 14, 20, 36, 9, 19, 16, 1, 20, 3, 8, 5, 18}), decrypt_string.decrypt(new int[]{18220, 69, 95, 104, 67, 91, 66, 64, 67, 77, 72, 127, 92, 73, 73, 72, 124, 67, 67, 94, 22, 12, 88, 67, 88, 77, 64, 127, 92, 73, 73, 72, 12, 17, 12}) + avgScore + decrypt_string.decrypt(new int[]{39684, 40, 36, 112, 108, 118, 97, 101, 96, 69, 114, 99, 87, 116, 97, 97, 96, 36, 57, 36}) + avg + decrypt_string.decrypt(new int[]{20390, 138, 134, 214, 201, 201, 212, 245, 214, 195, 195, 194, 134, 155, 134}) + minBytes + decrypt_string.decrypt(new int[]{29568, 172, 160, 243, 240, 229, 229, 228, 160, 189, 160}) + ts + decrypt_string.decrypt(new int[]{53782, 58, 98, 126, 100, 115, 119, 114, 95, 120, 114, 115, 110, 54, 43, 54}) + worker.workerId
                );
            }
        }

        return ret;
    }

    /**
     * 校验响应并记录首个共享/非共享响应，唤醒等待首个结果的线程。
     */
    private void commitResult(ChunkProgress worker, ByteRange range, FileKey fileKey, ResponseInfo response) throws BaseException, ChunkAbortException {
        // range 已被其他线程占用
        if (range.chunkProgress != null && range.chunkProgress != worker) {
            // These checks run before anything is stored, so a rejected response never becomes
            // successResult or failedResult.
            throw new SegmentException(1,
                    decrypt_string.decrypt(new int[]{9048, 43, 61, 63, 53, 61, 54, 44, 120, 57, 52, 42, 61, 57, 60, 33, 120, 48, 57, 43, 120, 57, 54, 120, 55, 47, 54, 61, 42}));
        }
        //偏移须与 range 一致
        if (worker.getExpectedOffset() != range.getLatestOffset()) {
            throw new SegmentException(5,
                    decrypt_string.decrypt(new int[]{54437, 196, 213, 213, 201, 220, 246, 192, 194, 200, 192, 203, 209}));
        }
        // 不支持 Range
        if (!response.isStatusHeaderAccepted()) {
            // When isStatusHeaderAccepted is false, a range past byte 0 fails with 1004; from byte
            // 0 the response is still usable if it is successful.
            if ((range).getLatestOffset() > 0) {
                throw new HttpStatusException(1004, response.statusCode, decrypt_string.decrypt(new int[]{18095, 158, 149, 143, 221, 202, 220, 223, 192, 193, 220, 202, 143, 204, 192, 203, 202, 143, 202, 221, 221, 192, 221, 143, 149, 143}) + response.statusCode + decrypt_string.decrypt(new int[]{61586, 178, 225, 247, 245, 255, 247, 252, 230, 175}) + range);
            }
            DownloadLogger.error(decrypt_string.decrypt(new int[]{43888, 35, 21, 23, 29, 21, 30, 4, 52, 25, 3, 0, 17, 4, 19, 24, 21, 2}),
                    decrypt_string.decrypt(new int[]{14273, 177, 160, 179, 178, 164, 137, 181, 181, 177, 147, 164, 178, 177, 174, 175, 178, 164, 251, 225, 178, 164, 166, 172, 164, 175, 181, 239, 166, 164, 181, 130, 180, 179, 179, 164, 175, 181, 142, 167, 167, 178, 164, 181, 147, 164, 160, 165, 225, 252, 225}) + (range).getLatestOffset()
            );
            if (!response.isSuccessful()) {
                throw new HttpStatusException(1004, response.statusCode, decrypt_string.decrypt(new int[]{39792, 66, 74, 80, 2, 21, 3, 0, 31, 30, 3, 21, 80, 19, 31, 20, 21, 80, 21, 2, 2, 31, 2, 80, 74, 80}) + response.statusCode + decrypt_string.decrypt(new int[]{6509, 77, 30, 8, 10, 0, 8, 3, 25, 80}) + range);
            }
        }
        if (fileKey.flag) {
            // Only the first main response is stored and announced; later ones skip the end-offset
            // fix below.
            if (successResult == null) {
                successResult = response;
                synchronized (lock) {
                    lock.notify(); //唤醒 awaitResult
                }
                if (downloadListener != null) {
                    downloadListener.onUrlSelected(fileKey.url, response.response, range.getLatestOffset());
                }
                long contentLength = response.getContentLength();
                if (contentLength > 0) {
                    // Example: content length 5,000 turns an end of -1 or 6,000 into 4,999; ends
                    // already inside the file are kept.
                    for (final ByteRange range2 : rangeList) {
                        //按 contentLength 修正 end 值
                        if (range2.getEndOffset() <= 0 || range2.getEndOffset() > contentLength - 1) {
                            range2.setEnd(contentLength - 1);
                        }
                    }
                }
            }
        } else {
            checkResultsMatch(response);
            // The first flag-false response fixes the task total when it is unknown, which
            // onChunkCompleted then copies into totalBytes.
            if (failedResult == null) {
                failedResult = response;
                if (taskInfo.getTotalBytes() <= 0) {
                    long fileLen = response.getContentLength();
                    DownloadLogger.info(decrypt_string.decrypt(new int[]{53453, 158, 168, 170, 160, 168, 163, 185, 137, 164, 190, 189, 172, 185, 174, 165, 168, 191}),
                            decrypt_string.decrypt(new int[]{48460, 47, 36, 41, 47, 39, 31, 41, 43, 33, 41, 34, 56, 4, 56, 56, 60, 30, 41, 63, 60, 35, 34, 63, 41, 118, 32, 41, 34, 113}) + fileLen + decrypt_string.decrypt(new int[]{28246, 122, 35, 36, 58, 107}) + fileKey.url
                    );
                    taskInfo.setTotalBytes(fileLen);
                }
                synchronized (lock) {
                    lock.notify(); //唤醒 awaitResult
                }
            }
        }
    }

    /**
     * 在 rangeList 中校验 worker 要使用的 range，调整相邻分段的边界后由 worker 占用。
     */
    private void validateChunk(ChunkProgress worker, ByteRange range) throws SegmentException {
        // Order of checks: a range this worker already owns returns at once, one owned by another
        // fails with 1, an offset mismatch fails with 5, and no tracked range at this start fails
        // with 2.
        final String tag = decrypt_string.decrypt(new int[]{35443, 32, 22, 20, 30, 22, 29, 7, 55, 26, 0, 3, 18, 7, 16, 27, 22, 1});
        DownloadLogger.info(tag, decrypt_string.decrypt(new int[]{29622, 215, 198, 198, 218, 207, 229, 211, 209, 219, 211, 216, 194, 140, 150, 197, 194, 215, 196, 194, 150}) + range);
        final String label = decrypt_string.decrypt(new int[]{10581, 52, 37, 37, 57, 44, 6, 48, 50, 56, 48, 59, 33, 111, 117});
        if (range.chunkProgress == worker) {//一致
            DownloadLogger.info(tag, label + worker + decrypt_string.decrypt(new int[]{9548, 108, 37, 63, 108, 45, 32, 62, 41, 45, 40, 53, 108, 56, 36, 41, 108, 35, 59, 34, 41, 62, 108, 35, 42, 108}) + range);
            return;
        } else if (range.chunkProgress != null) { //不为空且不一致
            DownloadLogger.error(tag, label + range + decrypt_string.decrypt(new int[]{83, 115, 58, 32, 115, 50, 63, 33, 54, 50, 55, 42, 115, 59, 50, 32, 115, 50, 61, 115, 60, 36, 61, 54, 33, 105}) + range.chunkProgress);
            throw new SegmentException(1, decrypt_string.decrypt(new int[]{63459, 144, 134, 132, 142, 134, 141, 151, 195, 130, 143, 145, 134, 130, 135, 154, 195, 139, 130, 144, 195, 130, 141, 195, 140, 148, 141, 134, 145}));
        } else if (worker.getExpectedOffset() != range.getLatestOffset()) { //自身校验
            throw new SegmentException(5, decrypt_string.decrypt(new int[]{23701, 244, 229, 229, 249, 236, 198, 240, 242, 248, 240, 251, 225}));
        }
        final long start = range.getStartOffset();
        final int mainIdx = indexOfStart(start);
        if (mainIdx != -1) {
            final ByteRange mainRange = rangeList.get(mainIdx);
            if (mainRange != null) {
                // A different object at the same start is a copy handed out by requestRange.
                if (mainRange != range) { // 同 start 的是另一个 ByteRange，判断能否替换
                    boolean replaceIdxFlag = false;
                    if (mainRange.getStartOffset() == range.getStartOffset()) {
                        final long remaining = remainingBytes(mainRange);
                        if (remaining > 0) {
                            final ChunkProgress owner = mainRange.chunkProgress;
                            // It replaces the tracked range when that range has bytes left and
                            // either no owner, or under 524,288 bytes remaining, this worker's
                            // progress over 1000 ms more recent than the owner's, and an owner
                            // lead under half the remainder. Example: 400,000 left allows a lead
                            // below 200,000.
                            if (owner == null || remaining < 524288 && (worker.lastProgressTime - owner.lastProgressTime > 1000
                                    && mainRange.getLatestOffset() - range.getLatestOffset() < remaining / 2)) {
                                if (owner != null) {
                                    Log.i(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{16059, 218, 203, 203, 215, 194, 232, 222, 220, 214, 222, 213, 207, 247, 212, 216, 208, 222, 223, 129, 155, 211, 218, 200, 155, 200, 218, 214, 222, 155, 200, 222, 220, 214, 222, 213, 207, 151, 218, 213, 223, 155, 212, 204, 213, 222, 201, 155, 207, 212, 212, 155, 200, 215, 212, 204, 151, 155, 200, 222, 220, 214, 222, 213, 207, 242, 213, 247, 210, 200, 207, 155, 134, 155})).append(mainRange).toString());
                                    owner.cancelWork(true);
                                } else {
                                    Log.i(tag, decrypt_string.decrypt(new int[]{62190, 143, 158, 158, 130, 151, 189, 139, 137, 131, 139, 128, 154, 162, 129, 141, 133, 139, 138, 212, 206, 134, 143, 157, 206, 157, 143, 131, 139, 206, 157, 139, 137, 131, 139, 128, 154, 206, 143, 128, 138, 206, 128, 129, 206, 129, 153, 128, 139, 156, 194, 206, 157, 139, 137, 131, 139, 128, 154, 167, 128, 162, 135, 157, 154, 206, 211, 206}) + mainRange);
                                }
                                // The copy inherits the end and use count so it stands in for the
                                // original; the previous owner was cancelled above.
                                range.setEnd(mainRange.getEndOffset());
                                range.setUseCount(mainRange.getUseCount());
                                rangeList.set(mainIdx, range);
                                replaceIdxFlag = true;
                            } else {
                                Log.i(tag, decrypt_string.decrypt(new int[]{1602, 35, 50, 50, 46, 59, 17, 39, 37, 47, 39, 44, 54, 14, 45, 33, 41, 39, 38, 120, 98, 42, 35, 49, 98, 49, 35, 47, 39, 98, 49, 39, 37, 47, 39, 44, 54, 110, 98, 32, 55, 54, 98, 45, 53, 44, 39, 48, 98, 43, 49, 98, 44, 45, 48, 47, 35, 46, 110, 98, 35, 32, 45, 48, 54, 108, 98, 49, 39, 37, 47, 39, 44, 54, 11, 44, 14, 43, 49, 54, 98, 127, 98}) + mainRange);
                            }
                        }
                    }
                    if (!replaceIdxFlag) {
                        DownloadLogger.error(tag, label + range + decrypt_string.decrypt(new int[]{49727, 31, 81, 80, 75, 31, 90, 71, 86, 76, 75, 30, 31, 93, 74, 75, 31, 87, 94, 76, 31, 94, 81, 80, 75, 87, 90, 77, 31, 76, 94, 82, 90, 31, 76, 90, 88, 82, 90, 81, 75, 19, 31, 76, 90, 88, 82, 90, 81, 75, 118, 81, 115, 86, 76, 75, 31, 2, 31}) + mainRange);
                        throw new SegmentException(2, decrypt_string.decrypt(new int[]{1871, 60, 42, 40, 34, 42, 33, 59, 111, 33, 32, 59, 111, 42, 55, 38, 60, 59, 99, 111, 45, 58, 59, 111, 39, 46, 60, 111, 46, 33, 32, 59, 39, 42, 61, 111, 60, 46, 34, 42, 111, 60, 42, 40, 34, 42, 33, 59}));
                    }
                }
                final long downloaded = range.getDownloadedBytes();
                // 检查前面的分段，必要时把其结束位置截到本分段起点之前
                for (int i = mainIdx - 1; i >= 0; i--) {
                    // Earlier ranges that end before start are skipped and the walk goes on.
                    final ByteRange before = rangeList.get(i);
                    final long beforeEnd = before.getEndOffset();
                    if (beforeEnd <= 0 || beforeEnd >= start) {
                        // An unstarted range whose start a previous range's progress already
                        // passed is removed and fails with code 3.
                        if (downloaded <= 0 && before.getLatestOffset() > start) {
                            DownloadLogger.error(tag, decrypt_string.decrypt(new int[]{64420, 197, 212, 212, 200, 221, 247, 193, 195, 201, 193, 202, 208, 158, 212, 214, 193, 210, 131, 215, 132, 199, 209, 214, 214, 193, 202, 208, 132, 204, 197, 215, 132, 203, 210, 193, 214, 132, 208, 204, 205, 215, 132, 215, 208, 197, 214, 208, 136, 132, 212, 214, 193, 210, 132, 153, 132}) + before + decrypt_string.decrypt(new int[]{1301, 57, 53, 102, 112, 114, 120, 112, 123, 97, 53, 40, 53}) + range);
                            rangeList.remove(range);
                            throw new SegmentException(3,
                                    decrypt_string.decrypt(new int[]{57774, 222, 220, 203, 216, 142, 193, 216, 203, 220, 221, 218, 203, 222}));
                        }
                        // An owned predecessor must agree through tryTruncate to stop at start -
                        // 1; refusal gives code 4, success ends the walk.
                        if (before.chunkProgress != null) {
                            final ChunkProgress owner = before.chunkProgress;
                            final long newEnd = start - 1;
                            if (!owner.tryTruncate(newEnd)) {
                                DownloadLogger.error(tag, decrypt_string.decrypt(new int[]{27153, 112, 97, 97, 125, 104, 66, 116, 118, 124, 116, 127, 101, 43, 49, 112, 117, 123, 100, 98, 101, 66, 116, 118, 124, 116, 127, 101, 84, 127, 117, 94, 119, 119, 98, 116, 101, 49, 119, 120, 125, 116, 117, 61, 49, 97, 99, 116, 103, 49, 44, 49}) + before);
                                throw new SegmentException(4, decrypt_string.decrypt(new int[]{11860, 36, 38, 49, 34, 116, 49, 58, 48, 116, 53, 48, 62, 33, 39, 32, 116, 50, 53, 61, 56}));
                            }
                            before.setEnd(newEnd);
                            DownloadLogger.info(tag, decrypt_string.decrypt(new int[]{52326, 7, 22, 22, 10, 31, 53, 3, 1, 11, 3, 8, 18, 92, 70, 7, 2, 12, 19, 21, 18, 53, 3, 1, 11, 3, 8, 18, 35, 8, 2, 41, 0, 0, 21, 3, 18, 70, 21, 19, 5, 5, 3, 3, 2, 74, 70, 22, 20, 3, 16, 70, 91, 70}) + before);
                            break;
                        }
                        // An unowned predecessor is clipped directly, and the walk continues past
                        // it only while it has no bytes yet.
                        before.setEnd(start - 1);
                        DownloadLogger.info(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{29952, 97, 112, 112, 108, 121, 83, 101, 103, 109, 101, 110, 116, 58, 32, 112, 114, 101, 118, 32, 115, 101, 116, 32, 101, 110, 100, 44, 32, 112, 114, 101, 118, 32, 61, 32})).append(before).toString());
                        if (before.getDownloadedBytes() > 0) { // 已开始下载的分段，不再向前处理
                            Log.d(tag, decrypt_string.decrypt(new int[]{4463, 14, 31, 31, 3, 22, 60, 10, 8, 2, 10, 1, 27, 35, 0, 12, 4, 10, 11, 85, 30, 79, 13, 29, 10, 14, 4}));
                            break;
                        }
                    }
                }
                // 后面第一个已开始或被占用的分段之前结束本分段
                int i = mainIdx + 1;
                final int n = rangeList.size();
                while (i < n) {
                    final ByteRange after = rangeList.get(i);
                    // Idle, unowned successors are skipped; the first started or owned one bounds
                    // this range, and its start - 1 becomes the end when this range is open-ended
                    // or overlaps it.
                    if (after.getDownloadedBytes() <= 0 && after.chunkProgress == null) {
                        i++;
                        continue;
                    }
                    final long rangeEnd = range.getEndOffset();
                    final long afterStart = after.getStartOffset();
                    if (rangeEnd <= 0 || rangeEnd >= afterStart) {
                        final long newEnd = afterStart - 1;
                        range.setEnd(newEnd);
                        DownloadLogger.info(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{55221, 212, 197, 197, 217, 204, 230, 208, 210, 216, 208, 219, 193, 143, 149, 198, 208, 210, 216, 208, 219, 193, 149, 198, 208, 193, 149, 208, 219, 209, 143})).append(newEnd).append(decrypt_string.decrypt(new int[]{2001, 253, 241, 189, 176, 165, 180, 163, 241, 236, 241})).append(after).toString());
                    }
                    Log.d(tag, decrypt_string.decrypt(new int[]{27489, 0, 17, 17, 13, 24, 50, 4, 6, 12, 4, 15, 21, 45, 14, 2, 10, 4, 5, 91, 65, 3, 19, 4, 0, 10, 65, 83}));
                    break;
                }
                final long end = range.getEndOffset();
                // After clipping the range must still be non-empty; an end at or below 0 is
                // treated as open and passes.
                if (end > 0 && (start > end || range.getLatestOffset() > end)) {
                    throw new SegmentException(6, label + range);
                }
                // Ownership is set last, after every check has passed.
                range.chunkProgress = worker;
                DownloadLogger.info(tag, new StringBuilder().append(decrypt_string.decrypt(new int[]{1627, 58, 43, 43, 55, 34, 8, 62, 60, 54, 62, 53, 47, 97, 123, 20, 16, 123})).append(range).toString());
                return;
            }
        }
        // Reached when no tracked range has this start.
        DownloadLogger.error(tag, label + range + decrypt_string.decrypt(new int[]{17033, 169, 231, 230, 253, 169, 236, 241, 224, 250, 253, 168, 169, 250, 236, 238, 228, 236, 231, 253, 192, 231, 237, 236, 241, 169, 180, 169}) + mainIdx);
        throw new SegmentException(2, decrypt_string.decrypt(new int[]{23656, 27, 13, 15, 5, 13, 6, 28, 72, 6, 7, 28, 72, 13, 16, 1, 27, 28}));
    }
}
