package com.ss.android.socialbase.downloader.downloader;

import android.os.SystemClock;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.segment.BufferNode;
import com.ss.android.socialbase.downloader.constants.SpeedLimitConstants;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.CodedException;
import com.ss.android.socialbase.downloader.exception.RetryableException;
import com.ss.android.socialbase.downloader.exception.WifiNotValidException;
import com.ss.android.socialbase.downloader.impls.DownloadCache;
import com.ss.android.socialbase.downloader.impls.DownloadDataProxy;
import com.ss.android.socialbase.downloader.impls.ProcessWriterFactory;
import com.ss.android.socialbase.downloader.ipc.IpcFileWriter;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadFileWriter;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.monitor.DownloadMonitorUtils;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.lifecycle.ForegroundTracker;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.network.MonitoredHttpConnection;
import com.ss.android.socialbase.downloader.prefetch.BufferSource;
import com.ss.android.socialbase.downloader.prefetch.PrefetchReader;
import com.ss.android.socialbase.downloader.prefetch.StreamBufferSource;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.executor.TaskEventListener;
import com.ss.android.socialbase.downloader.message.DownloadFlags;
import com.ss.android.socialbase.downloader.message.DownloadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;

/**
 * Worker responsible for downloading a single chunk(including multi-chunk).
 * The worker only cares about raw byte I/O and progress reporting.
 */
public class StreamDownloadWorker {

    private static String logTag = "ResponseHandler";

    // ========== Core dependencies ==========

    /** Associated download info */
    private final DownloadInfo downloadInfo;

    /** Task key used to identify the download task */
    private final String taskKey;

    /** Database access object */
    private DownloadDao downloadStrategy;

    /**
     * This stays null unless the registry returns a DownloadDataProxy. notifyProgress ignores a
     * null store.
     */
    private DownloadCache callbackHolder;

    /** database proxy to write progress*/
    private DbProxy progressStore;

    /** HTTP connection */
    private final HttpConnection httpConnection;

    /** Associated chunk */
    private final DownloadSegment chunk;

    /** File writer */
    private DownloadFileWriter fileWriter;

    /** Listener told about every block of bytes read; also used as the progress lock */
    private final TaskEventListener rateLimiter;

    // ========== Progress tracking ==========

    /** Start offset for this chunk */
    private long startOffset;

    /** Bytes downloaded so far */
    private long downloadedBytes;

    /** Expected remaining bytes */
    private volatile long expectedLength;

    /** Total content length */
    private volatile long contentLength;

    /** Timestamp of last database write */
    private volatile long lastFlushTime;

    /** Bytes at last database write */
    private volatile long lastSavedBytes;

    /** Time spent reading buffers */
    private long readCostNanos;

    /** Time writing to file */
    private long writeCostNanos;

    /** Time flushing (database) */
    private long flushCostNanos;

    /** Total download time */
    private long totalCostNanos;

    /** Indicates whether reads and writes happen concurrently */
    private boolean isRwConcurrent;

    // ========== State flags ==========

    /** Whether rate limit should be applied */
    boolean openLimitSpeed = false;

    /** Whether download has been canceled */
    private volatile boolean cancelled;

    /** Whether download has been paused */
    private volatile boolean paused;

    /** Last exception encountered */
    private BaseException lastException;

    // ========== Foreground/background monitoring ==========

    /** Foreground state monitor */
    private final ForegroundTracker speedMonitor;

    /** Whether foreground/background interval mode is enabled */
    private final boolean useAdaptiveInterval;

    /** Foreground flush interval in milliseconds */
    private final long fastIntervalMs;

    /** Background flush interval in milliseconds */
    private final long slowIntervalMs;

    /** Download settings configuration */
    private final DownloadSettings settings;

    /** Whether timing metrics are enabled */
    private final boolean timingEnabled;

    /** Whether to use synchronous writes mode */
    private final boolean syncWrites;

    // ========== Constructor ==========

    public StreamDownloadWorker(DownloadInfo info, String taskKey, HttpConnection connection, DownloadSegment chunk, TaskEventListener rateLimiter) {
        this.downloadInfo = info;
        this.taskKey = taskKey;
        this.downloadStrategy = DownloadComponentRegistry.getDownloadCache();
        if (this.downloadStrategy instanceof DownloadDataProxy) {
            DownloadDataProxy dataProxy = (DownloadDataProxy) downloadStrategy;
            this.callbackHolder = dataProxy.getDownloadCache();
            this.progressStore = dataProxy.getDbProxy();
        }
        this.httpConnection = connection;
        this.chunk = chunk;
        this.rateLimiter = rateLimiter;

        // Initialize progress tracking
        this.downloadedBytes = chunk.getDownloadedBytes();
        // startOffset starts equal to the resumed offset, so downloadedBytes - startOffset counts
        // only this run's bytes.
        this.startOffset = this.downloadedBytes;
        // An unset chunk expects its full size; otherwise only the bytes still missing are
        // expected.
        if (chunk.isUnset()) {
            this.expectedLength = chunk.getChunkSize();
        } else {
            this.expectedLength = chunk.calculateRemainingBytes(false);
        }
        // contentLength holds the chunk's end offset until restoreProgress or setExpectedRange
        // replaces it.
        this.contentLength = chunk.getEndOffset(); // End position

        // Initialize foreground/background monitoring
        this.speedMonitor = ForegroundTracker.getInstance();

        // Retrieve download settings
        this.settings = DownloadSettings.getByTaskId(info.getId());

        // Read periodic flush configuration
        this.useAdaptiveInterval = settings.getInt(decrypt_string.decrypt
                (new int[]{23156,7,13,26,23,43,7,0,6,21,0,17,19,13}),0)==1;
        if (useAdaptiveInterval) {
            long fastMs = settings.getInt(decrypt_string.decrypt(
                    new int[]{20725,134,140,155,150,170,156,155,129,144,135,131,148,153,170,152,134,170,147,146}), 5000);
            long slowMs = settings.getInt(decrypt_string.decrypt(
                    new int[]{39185,98,104,127,114,78,120,127,101,116,99,103,112,125,78,124,98,78,115,118}), 1000);
            // Enforce a minimum to avoid overly frequent flushes
            this.fastIntervalMs = Math.max(fastMs, 500L);
            // Both intervals are floored at 500 ms. For example, a configured 200 becomes 500.
            this.slowIntervalMs = Math.max(slowMs, 500L);
        } else {
            // Unused when adaptive mode is off, because flushIfDue then uses the byte and time
            // rule.
            this.fastIntervalMs = 0L;
            this.slowIntervalMs = 0L;
        }

        // Check whether timing metrics are enabled
        this.timingEnabled = settings.getInt(decrypt_string.decrypt(
                new int[]{14375,74,72,73,78,83,72,85,120,85,80})) == 1;

        // Check whether synchronous writes are enabled
        this.syncWrites = DownloadFlags.isSet(65536);
    }

    public long getCurrentOffset() {
        return downloadedBytes;
    }

    private boolean isStopped() {
        return cancelled || paused;
    }

    public void cancel() {
        // Repeat calls are ignored. The flag is volatile, so the download thread sees it on its
        // next check.
        if (cancelled) {
            return;
        }
        cancelled = true;
        closeConnectionAsync();
    }

    public void pause() {
        // Repeat calls are ignored.
        if (paused) {
            return;
        }
        // Same lock as the progress updates in download(), so sync-write mode sees the flag consistently
        synchronized (rateLimiter) {
            paused = true;
        }

        closeConnectionAsync();
    }

    /**
     * Close connection asynchronously to unblock I/O operations
     * Executes on thread pool to avoid blocking cancel()/pause() calling thread
     */
    private void closeConnectionAsync() {
        // Without an executor the connection is not closed here, and the loop only stops at its
        // next flag check.
        if (httpConnection == null) {
            return;
        }
        ExecutorService executor = DownloadComponentRegistry.getDefaultExecutor();
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Close failures are ignored, since the stop flag is already set.
                        httpConnection.close();
                    } catch (Throwable ignored) {
                    }
                }
            });
        }
    }

    /**
     * Restore progress explicitly
     * @param offset Offset to continue from; also becomes the new start offset.
     * @param fileLength Total file length.
     * @param expectedLength Expected length of the data to download.
     */
    public void restoreProgress(long offset, long fileLength, long expectedLength) {
        // Resetting startOffset makes the final length check count only from this offset.
        this.downloadedBytes = offset;
        this.startOffset = offset;
        this.expectedLength = expectedLength;
        this.contentLength = fileLength;
    }

    public void setExpectedRange(long contentLength, long range) {
        // startOffset is left unchanged here.
        this.expectedLength = range; // Effective download size; used to determine completion
        this.contentLength = contentLength; // Total length
    }

    /**
     * Execute download for this chunk
     */
    public void download() throws BaseException {
        if (isStopped() || chunk == null) {
            return;
        }

        // A zero length is rejected outright with code 1004.
        long length = DownloadUtils.getContentLength(httpConnection);
        if (length == 0) {
            throw new CodedException(1004,
                    decrypt_string.decrypt(new int[]{38024,252,224,237,168,235,231,230,252,237,230,252,165,228,237,230,239,252,224,168,225,251,168,184}));
        }
        BufferSource streamReader = null;
        boolean timingEnabled = this.timingEnabled;
        long chunkStartOffset = chunk.getStartOffset();
        boolean isMonitored = httpConnection instanceof MonitoredHttpConnection;
        long startTime = System.nanoTime();
        // Set when the download ends because it was stopped; the length check is skipped then
        boolean stoppedEarly = false;

        try {
            try {
                // Create file writer
                String a = decrypt_string.decrypt
                        (new int[]{55352,94,84,77,75,80,103,90,77,94,94,93,74,103,75,81,66,93,103,90,65,76,93});
                fileWriter = DownloadUtils.createFileWriter(downloadInfo, downloadInfo.getTempPath(), downloadInfo.getTempName(),
                        settings.getInt(a,-1));

                try {
                    // downloadedBytes serves as the file position, so it is an absolute offset.
                    // Subtracting startOffset gives the bytes written in this run.
                    fileWriter.seek(downloadedBytes);
                } catch (IOException e) {
                    throw new BaseException(1054, e);
                }

                // Get input stream
                InputStream inputStream = httpConnection.getInputStream();
                if (inputStream == null) {
                    String str = decrypt_string.decrypt
                            (new int[]{21818,83,84,74,79,78,105,78,72,95,91,87,26,83,73,26,84,79,86,86});
                    IOException e = new IOException(str);
                    throw new BaseException(1042, e);
                }

                // Update download start time
                this.downloadInfo.updateRealStartDownloadTime();

                // Create read/write stream reader
                streamReader = createStreamReader(inputStream);
                // createStreamReader has just set isRwConcurrent, so this must follow it.
                downloadInfo.setIsRwConcurrent(isRwConcurrent);
                openLimitSpeed = downloadInfo.getOpenLimitSpeed();
                // Frequency control parameters
                long limitCheckIntervalMs = SpeedLimitConstants.LIMIT_CHECK_INTERVAL_MS; // Duration of a single check loop in milliseconds
                // This is the byte budget for one check window, using integer division, so
                // LIMIT_CHECK_INTERVAL_MS must be at most 1000 or the divisor becomes zero. For
                // example, a 100 ms window gives 1000 / 100 = 10 windows, so each window may read
                // a tenth of LIMIT_BYTES_PER_SECOND.
                long bytesPerIntervalLimit = SpeedLimitConstants.LIMIT_BYTES_PER_SECOND
                        / (1000 / limitCheckIntervalMs); // Maximum bytes allowed to be read in a single check period

                // State variables
                long sampleStartTime = System.currentTimeMillis(); // Current sampling start time
                long sampleReadBytes = 0L; // Bytes read in current sampling period
                long timingStart = 0L;
                // Main read/write loop
                while (true) {
                    // Checked once per block. cancel and pause also close the connection so a
                    // blocked read returns.
                    if (isStopped()) {
                        stoppedEarly = true;
                        break;
                    }

                    // Read next buffer
                    if (timingEnabled) timingStart = System.nanoTime();
                    // The buffer is released back to the reader only after it has been written.
                    // Its data must not be touched after release.
                    BufferNode buffer = streamReader.getBuffer();
                    if (timingEnabled) readCostNanos += System.nanoTime() - timingStart;

                    // A length of -1 marks the end of the stream.
                    if (buffer.size == -1)  break;

                    int realLength = buffer.size;

                    // Trim data beyond the expected length
                    if ( !downloadInfo.isIgnoreDataVerify()
                            && expectedLength > downloadedBytes - startOffset
                            && expectedLength < (downloadedBytes - startOffset + realLength)) {
                        realLength = (int) (expectedLength - (downloadedBytes - startOffset));
                    }

                    // Write to file
                    if (timingEnabled) timingStart = System.nanoTime();
                    fileWriter.write(buffer.data, 0, realLength);
                    if (timingEnabled) writeCostNanos += System.nanoTime() - timingStart;

                    // Release buffer for reuse
                    streamReader.releaseBuffer(buffer);

                    // Update progress records
                    downloadedBytes += realLength;
                    sampleReadBytes += realLength;

                    // pause() takes this same lock, so in sync-write mode no block's progress is
                    // recorded once paused is set.
                    synchronized(rateLimiter){

                        // Report progress and flush if required
                        // Synchronous write mode: no progress is written once paused
                        if (syncWrites) {
                            if (!paused) {
                                boolean forceFlush = rateLimiter.onBytesRead(realLength);
                                notifyProgress(callbackHolder);
                                flushIfDue(forceFlush);
                            }
                        } else {
                            boolean forceFlush = rateLimiter.onBytesRead(realLength);
                            notifyProgress(callbackHolder);
                            flushIfDue(forceFlush);
                        }
                    }

                    // Verify Wi-Fi validity
                    if (!downloadInfo.isDownloadWithWifiValid()) throw new WifiNotValidException();

                    // Pause-reserve Wi-Fi condition no longer met
                    if (!downloadInfo.isPauseReserveWithWifiValid()) throw new RetryableException();

                    // Check completion conditions
                    if (!downloadInfo.isIgnoreDataVerify() && expectedLength >= 0 && expectedLength <= (downloadedBytes - startOffset)) {
                        break;
                    }

                    // Speed limiting logic; sleep when speed exceeds limit
                    if (openLimitSpeed && sampleReadBytes > bytesPerIntervalLimit) {
                        long now = System.currentTimeMillis();
                        long elapsed = now - sampleStartTime;

                        // If elapsed time is less than the check interval, sleep
                        if (elapsed < limitCheckIntervalMs) {
                            try {
                                Thread.sleep(limitCheckIntervalMs - elapsed);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Reset sampling
                        sampleStartTime = System.currentTimeMillis();
                        sampleReadBytes = 0;
                    }
                }
            } catch (BaseException e) {
                String a = decrypt_string.decrypt(new int[]{37376,104,97,110,100,108,101,82,101,115,112,111,110,115,101,58,32,66,97,115,101,69,120,99,101,112,116,105,111,110,32,101,32,61,32});
                DownloadLogger.warn(logTag, a + e);

                // When enabled, an error after stopping ends the download without rethrowing
                String key = decrypt_string.decrypt(new int[]{27973,44,34,43,42,55,32,26,39,36,54,32,26,32,61,26,42,43,26,54,49,42,53,26,54,49,36,49,48,54});
                boolean suppressWhenStopped = settings.getBoolean(key);
                // The error is swallowed only when the setting is on and the worker is already
                // stopped. In that case it counts as an early stop rather than a failure.
                if (!suppressWhenStopped || !isStopped()) {
                    if (DownloadLogger.isDebugEnabled()) e.printStackTrace();
                    lastException = e;
                    // Other exceptions are rethrown for retry handling
                    throw e;
                }
                stoppedEarly = true;
            } catch (Throwable t) {
                if (isMonitored) ((MonitoredHttpConnection) httpConnection).onError(t);
                // Unexpected errors are converted via reportError and rethrown
                String a = decrypt_string.decrypt(new int[]{48953,81,88,87,93,85,92,107,92,74,73,86,87,74,92,3,25,92,25,4,25});
                DownloadLogger.warn(logTag, a + t);
                // Errors after a stop are expected, because cancel and pause close the connection
                // under a blocked read. They end the run quietly.
                if (!isStopped()) {
                    if (DownloadLogger.isDebugEnabled()) t.printStackTrace();
                    String errorTag = decrypt_string.decrypt
                            (new int[]{21582,28,43,61,62,33,32,61,43,6,47,32,42,34,43,60});
                    try {
                        DownloadUtils.reportError(t, errorTag);
                    } catch (BaseException e) {
                        lastException = e;
                        throw e;
                    }
                } else {
                    stoppedEarly = true;
                }
            } finally {
                // The connection is closed and the reader cancelled before the final save. The
                // writer must still be open for saveProgress, which flushes it, so it is closed
                // last in the inner finally.
                if (httpConnection != null) {
                    httpConnection.close();
                }
                if (streamReader != null) streamReader.cancel();
                try {
                    // In sync-write mode a paused worker writes no final progress, which matches
                    // the per-block rule in the loop.
                    if (syncWrites) {
                        synchronized(rateLimiter){
                            if (!paused) {
                                notifyProgress(callbackHolder);
                                if (fileWriter != null) {
                                    saveProgress();
                                }
                            }
                        }
                    } else {
                        notifyProgress(callbackHolder);
                        if (fileWriter != null) {
                            saveProgress();
                        }
                    }
                } finally {
                    // The inner finally closes the writer even if notifying or saving throws.
                    DownloadUtils.closeAll(fileWriter);
                }
            }
        } finally {
            // This runs on every exit, including thrown errors, so cost and byte counts are always
            // reported.
            totalCostNanos = System.nanoTime() - startTime;
            DownloadMonitorUtils.reportDownloadProgress
                    (settings, downloadInfo, taskKey, httpConnection, cancelled, paused, lastException, downloadedBytes - startOffset, totalCostNanos,
                            timingEnabled, readCostNanos, writeCostNanos, flushCostNanos, null);
        }
        // A stopped run leaves a partial range, so the length check below would report a false
        // mismatch.
        if (stoppedEarly) return;
        // Verification
        if (downloadInfo.isIgnoreDataVerify()) return;
        String mi4 = decrypt_string.decrypt
                (new int[]{45165,5,12,3,9,1,8,77,9,12,25,12,77,1,8,3,10,25,5,54,72,9,48,77,76,80,77,14,2,3,25,8,3,25,77,1,8,3,10,25,5,54,72,9,48,77,9,2,26,3,1,2,12,9,46,5,24,3,6,46,2,3,25,8,3,25,33,8,3,54,72,9,48,65,77,31,12,3,10,8,54,72,9,65,77,72,9,68,77,65,77,14,24,31,31,8,3,25,77,2,11,11,30,8,25,54,72,9,48,77,65,77,5,12,3,9,1,8,77,30,25,12,31,25,77,11,31,2,0,77,72,9});
        long range = downloadedBytes - startOffset;
        // Verification runs only for a non-negative expectedLength. The message receives the
        // range, header length, expected length, chunk start, content length, current offset and
        // start offset, in that order.
        if (range >= 0 && expectedLength >= 0 && expectedLength != range) {
            // Length mismatch
            String ex = String.format(mi4,
                    range, length, expectedLength, chunkStartOffset,
                    contentLength, downloadedBytes, startOffset);
            throw new BaseException(1051, ex);
        }
    }

    /**
     * Create an input stream reader.
     * @param inputStream HTTP inputstream used to read download content
     * @return Read/write stream reader used to read and write the stream
     */
    private BufferSource createStreamReader( InputStream inputStream) {
        int writeBufferSize = DownloadComponentRegistry.getWriteBufferSize();
        // Prefetching reader for large single-chunk downloads, when enabled in settings
        String a = decrypt_string.decrypt
                (new int[]{22841,75,78,102,90,86,87,90,76,75,75,92,87,77});
        boolean fetchEnable = settings.getInt(a,0) == 1;
        // Prefetching is used only when the setting is 1, the task has one chunk, and the total
        // exceeds 20 MiB (20,971,520 bytes). If construction throws, the plain reader is used.
        if (fetchEnable && downloadInfo.getChunkCount() == 1 && downloadInfo.getTotalBytes() > 20L * 1024L * 1024L) {
            try {
                String a1 = decrypt_string.decrypt
                        (new int[]{46113,83,86,126,66,78,79,66,84,83,83,68,79,85,126,76,64,89,126,67,84,71,71,68,83,126,66,78,84,79,85});
                int idleDelay = settings.getInt(a1,4);
                PrefetchReader prefetchInputStream = new PrefetchReader(inputStream, writeBufferSize, idleDelay);
                isRwConcurrent = true;
                return prefetchInputStream;
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
        StreamBufferSource rwInputStream = new StreamBufferSource(inputStream, writeBufferSize);
        isRwConcurrent = false;
        return rwInputStream;
    }

    /**
     * Saves progress when it is due
     */
    private void flushIfDue(boolean force) {
        // uptimeMillis does not jump with wall-clock changes. lastFlushTime starts at 0, so the
        // first check measures from 0.
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastFlushTime;

        if (useAdaptiveInterval) {
            // Interval depends on foreground state
            long interval = speedMonitor.isForeground() ? fastIntervalMs : slowIntervalMs;
            // In adaptive mode the force flag from the listener is ignored.
            if (elapsed > interval) {
                saveProgress();
                lastFlushTime = now;
            }
        } else {
            // Flush when forced or once enough bytes and time have passed
            long deltaBytes = downloadedBytes - lastSavedBytes;
            // In byte-based mode a forced flush skips the size and time thresholds.
            if (force || shouldFlush(deltaBytes, elapsed)) {
                saveProgress();
                lastFlushTime = now;
            }
        }
    }

    public long getLastSavedBytes() {
        return lastSavedBytes;
    }

    /**
     * Save download progress to the database
     */
    private void saveProgress() {

        long s = timingEnabled ? System.nanoTime() : 0;
        // Flush the writer before persisting progress
        boolean saveSuccess = false;
        // Progress is stored only after the written data has been flushed and synced, so the
        // stored offset never runs ahead of the file. On failure lastSavedBytes stays put, and in
        // byte-based mode the next check sees the same backlog.
        try {
            fileWriter.flushAndSync();
            saveSuccess = true;
        } catch (Exception ignore) {
        }
        if (saveSuccess) {
            this.downloadInfo.updateRealDownloadTime(true);
            // With several chunks, segment progress goes to progressStore and the task's total
            // current bytes are stored. A single chunk stores this worker's offset directly.
            boolean needBatchUpdateConfigs = downloadInfo.getChunkCount() > 1;
            ProcessWriter writer=ProcessWriterFactory.create(DownloadUtils.getAppContext());
            if (needBatchUpdateConfigs) {
                notifyProgress(progressStore);
                if(writer!=null){
                    writer.saveInfo(downloadInfo);
                }else if (progressStore != null) {
                    progressStore.updateDownloadedBytes(downloadInfo.getId(), downloadInfo.getCurBytes());
                }
            } else {
                if(writer!=null){
                    writer.saveInfo(downloadInfo);
                }else if (progressStore != null) {
                    progressStore.updateDownloadedBytes(chunk.getDownloadId(), downloadedBytes);
                }
            }
            // lastSavedBytes advances only after a successful sync.
            lastSavedBytes = downloadedBytes;
        }
        if (timingEnabled) {
            long cost = System.nanoTime() - s;  // nanoseconds
            flushCostNanos += cost;
        }
    }

    /**
     * Write segment progress to the given store, or through the process writer for IPC stores
     */
    private void notifyProgress(DownloadDao downloadDao) {
        if (null == downloadDao) {
            return; // If no progress store is provided, do not write progress
        }
        ProcessWriter writer = null;
        boolean needProcessIPC = false;
        // For an IPC store all writes go through the process writer. If none can be created,
        // nothing is written.
        if(downloadDao instanceof IpcFileWriter){
            needProcessIPC = true;
            writer = ProcessWriterFactory.create(DownloadUtils.getAppContext());
            if(writer == null){
                return;
            }
        }
        // If this is an empty (unset) parent, use the first actual child
        DownloadSegment targetChunk = chunk.isUnset() ? chunk.getFirstChild() : chunk;
        if (targetChunk != null) {
            targetChunk.setCurrentBytes(downloadedBytes);
            if(needProcessIPC && writer!=null){
                writer.writeSegmentProgress(targetChunk.getDownloadId(), targetChunk.getIndex(), targetChunk.getStatus(), downloadedBytes);
            }else {
                downloadDao.updateProgress(targetChunk.getDownloadId(), targetChunk.getIndex(),
                        targetChunk.getStatus(), downloadedBytes);
            }
            // For a ready segment, report the next progress if it lies beyond the current offset,
            // otherwise the current offset

            if (targetChunk.isReadyToStart()) {
                boolean isNextChunkProgressNotify = false;
                // A filled ready segment reports the next chunk's progress if that lies beyond
                // this offset. Otherwise it reports this offset, so exactly one of the two writes
                // happens.
                if (targetChunk.isChunkFilled()) {
                    long nextProgress = targetChunk.getNextChunkProgress();
                    if (nextProgress > downloadedBytes) {
                        if(needProcessIPC && writer!=null){
                            writer.writeSegmentProgress(targetChunk.getDownloadId(), targetChunk.getStatus(), nextProgress);
                        }else {
                            downloadDao.updateProgress(targetChunk.getDownloadId(), targetChunk.getStatus(), nextProgress);
                        }
                        isNextChunkProgressNotify = true;
                    }
                }
                if (!isNextChunkProgressNotify) {
                    if(needProcessIPC && writer!=null){
                        writer.writeSegmentProgress(targetChunk.getDownloadId(), targetChunk.getStatus(), downloadedBytes);
                    }else {
                        downloadDao.updateProgress(targetChunk.getDownloadId(), targetChunk.getStatus(), downloadedBytes);
                    }
                }
            }
        } else if (chunk.isUnset()) {
            // Unset chunk without a child: report on the chunk itself
            if(needProcessIPC && writer!=null){
                writer.writeSegmentProgress(chunk.getDownloadId(),chunk.getIndex(), downloadedBytes);
            }else {
                downloadDao.updateProgress(chunk.getDownloadId(),chunk.getIndex(), downloadedBytes);
            }
        }
    }

    /**
     * Both limits are strict. For example, exactly 65,536 new bytes or exactly 500 ms does not
     * flush.
     */
    private boolean shouldFlush(long delta, long elapsed) {
        // Flush when more than 64KB downloaded and more than 500ms since last save
        return delta > 64 * 1024 && elapsed > 500;
    }
}
