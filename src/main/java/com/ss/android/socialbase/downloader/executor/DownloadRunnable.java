/*
 * Downloads one segment of a file on a worker thread, then keeps asking the listener for further
 * segments until none remain or the task is paused or canceled. run loops over segments, and
 * downloadChunk handles one segment. It opens an HTTP request for the segment's byte range unless
 * a connection was handed in, and passes the response to a StreamDownloadWorker. On failure it
 * either retries in place after saving progress, hands off to a chunk downgrade or retry-later
 * path, or reports the error and stops. pause and cancel set volatile flags that each step checks,
 * and they forward the stop to the active worker. The connection is held in a field and released
 * after every attempt.
 */
package com.ss.android.socialbase.downloader.executor;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.StreamDownloadWorker;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ErrorCode;
import com.ss.android.socialbase.downloader.message.DownloadFlags;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.HttpConnection;

import java.io.IOException;
import java.util.List;

/**
 * 负责单个分片的数据下载，以及下载出错时的重试处理
 */
public class DownloadRunnable implements Runnable {

    private static final String TAG = "f";

    /**
     * The segment given at construction; currentChunk is the one run is working on now and changes
     * as new segments are obtained.
     */
    private DownloadSegment initialChunk;
    private DownloadSegment currentChunk;
    private final TaskEventListener listener;
    private DownloadInfo downloadInfo;
    /**
     * Either the connection passed to the four-argument constructor or one opened by
     * downloadChunk; it is released and set to null after each attempt.
     */
    private HttpConnection httpResponse;
    private final DownloadTask downloadTask;
    private boolean usingBackupHttp = false;
    /**
     * 用于保存分片的下载进度
     */
    private DownloadDao downloader;
    private StreamDownloadWorker chunkDownloader;

    /**
     * 标识当前任务是否已经暂停
     */
    private volatile boolean paused;
    /**
     * 标识当前任务是否已经取消
     */
    private volatile boolean canceled;

    public DownloadRunnable(DownloadSegment downloadChunk, DownloadTask parallelDownloadTask, TaskEventListener listener) {
        this.initialChunk = downloadChunk;
        this.downloadTask = parallelDownloadTask;
        if (parallelDownloadTask != null) {
            this.downloadInfo = parallelDownloadTask.getDownloadInfo();
        }
        this.listener = listener;
        this.downloader = DownloadComponentRegistry.getDownloadCache();
        initialChunk.setListener(this);
    }

    /**
     * The connection given here serves only the first attempt, because releaseHttpResponse nulls
     * it; retries open their own requests.
     */
    public DownloadRunnable(DownloadSegment mainDownloadChunk, DownloadTask parallelDownloadTask, HttpConnection connection, TaskEventListener listener) {
        this(mainDownloadChunk, parallelDownloadTask, listener);
        this.httpResponse = connection;
    }

    private String getConnectionUrl() {
        return downloadInfo.getConnectionUrl();
    }


    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // Each pass downloads one segment; a false result ends the run, and a true one moves on to
        // the next segment unless the task has stopped.
        currentChunk = initialChunk;
        try {
            do {
                currentChunk.setListener(this);
                boolean succeeded = downloadChunk(currentChunk);
                if (succeeded) {
                    currentChunk.setPaused(false);
                } else {
                    currentChunk.setPaused(false);
                    break;
                }
                if (isStopped()) {
                    break;
                }
                // The listener receives the finished index and returns the next segment to fetch,
                // or null when there is no more work.
                currentChunk = listener.obtainNextChunk(currentChunk.getIndex());
                if (isStopped() || currentChunk == null) {
                    break;
                }
                try {
                    Thread.sleep(50);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            } while(true);
        } finally {
            // The segment's paused flag is cleared, the connection released and onRunnableFinished
            // called on every way out of the loop, including exceptions.
            if (currentChunk != null) {
                currentChunk.setPaused(false);
            }
            releaseHttpResponse();
            listener.onRunnableFinished(this);
        }
    }

    /**
     * Forwards the expected range to the current worker; calls that arrive before the first worker
     * exists are ignored.
     */
    public void onProgress(long downloadedBytes, long alreadyProgress) {
        if (chunkDownloader == null) {
            return;
        }
        chunkDownloader.setExpectedRange(downloadedBytes, alreadyProgress);
    }

    /**
     * 下载一个分片，可以重试时在此循环重试
     *
     * @param downloadChunk 要下载的分片
     * @return 下载完成或已停止时返回 true
     */
    private boolean downloadChunk(DownloadSegment downloadChunk) {
        // Only the retry path at the continue repeats this loop; every other path returns.
        do {
            DownloadSegment currentChunk = null;
            // For an unset parent segment with children, only a first child with the same index is
            // used, and the offsets then come from that child instead of the parent.
            if (downloadChunk.isUnset() && downloadChunk.hasChildren()) {
                /* 只使用与当前分片索引相同的首个子分片 */
                DownloadSegment firstChunk = downloadChunk.getFirstChild();
                if (firstChunk != null && firstChunk.getIndex() == downloadChunk.getIndex()) {
                    currentChunk = firstChunk;
                }
            }
            /* 已下载完成 */
            if (currentChunk != null && currentChunk.isChunkFilled()) {
                return true;
            }
            // startOffset and currentOffset both begin at the bytes already downloaded, so a
            // segment with 4096 bytes done and end offset 8191 requests 4096 to 8191.
            // currentOffset stays as the baseline for durBytes later.
            long startOffset = downloadChunk.getDownloadedBytes();
            long endOffset = downloadChunk.getEndOffset();
            long currentOffset = downloadChunk.getDownloadedBytes();
            if (currentChunk != null) {
                currentOffset = currentChunk.getDownloadedBytes();
                startOffset = currentChunk.getDownloadedBytes();
                endOffset = currentChunk.getEndOffset();
            }
            BaseException baseException;
            boolean enqueueSuccess = false;
            try {
                try {
                    /* 已经停止，中断循环 */
                    if (isStopped()) {
                        return false;
                    }
                    String connectionUrl = getConnectionUrl();
                    // True only while a handed-in connection is still held, that is, on the first
                    // attempt of a runnable built with one.
                    usingBackupHttp = httpResponse != null;
                    downloadChunk.setSegmented(usingBackupHttp);
                    try {
                        if (!usingBackupHttp) {
                            /* 没有传入连接时，自行发起 http 请求 */
                            List<HttpHeader> mHeaderList = DownloadUtils.buildRequestHeaders(downloadInfo.getExtraHeaders(), downloadInfo.geteTag(), startOffset, endOffset);
                            // Adds a header whose value is this segment's index.
                            mHeaderList.add(new HttpHeader(decrypt_string.decrypt(new int[]{37818, 249, 210, 207, 212,
                                    209, 151, 243, 212, 222, 223, 194}), String.valueOf(downloadChunk.getIndex())));

                            DownloadUtils.addHeadersFromInfo(mHeaderList, downloadInfo);
                            DownloadUtils.addExtraHeadersFromInfo(mHeaderList, downloadInfo);
                            /* 获取 http请求 */
                            httpResponse = DownloadComponentRegistry.executeDownload(
                                    downloadInfo.isNeedDefaultHttpServiceBackUp(), downloadInfo.getRetryCount(), connectionUrl, mHeaderList);
                        }
                    } catch (BaseException e) {
                        throw e;
                    } catch (Throwable throwable) {
                        DownloadUtils.parseException(throwable, decrypt_string.decrypt(new int[]{39801, 58, 17, 12, 23,
                                18, 43, 12, 23, 23, 24, 27, 21, 28, 58, 22, 23, 23, 28, 26, 13, 16, 22, 23}));
                    } finally {
                        // Runs whether or not opening succeeded: a status outside 200 to 299 is
                        // passed to onInvalidResponse, so 206 passes and 404 is reported, before
                        // the stricter validity check below.
                        if (httpResponse != null && listener != null) {
                            int responseCode;
                            try {
                                responseCode = httpResponse.getResponseCode();
                                if (responseCode < 200 || responseCode >= 300) {
                                    listener.onInvalidResponse(httpResponse);
                                }

                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }

                    if (isStopped()) {
                        return false;
                    }
                    if (httpResponse == null) {
                        String errorMsg = decrypt_string.decrypt(new int[]{10671, 203, 192, 216, 193, 195, 192, 206,
                                203, 143, 204, 206, 193, 136, 219, 143, 204, 192, 193, 219, 198, 193, 218, 202, 131, 143,
                                204, 199, 218, 193, 196, 143, 204, 192, 193, 193, 202, 204, 219, 198, 192, 193, 143,
                                198, 220, 143, 193, 218, 195, 195});
                        throw new BaseException(1022, new IOException(errorMsg));
                    } else {
                        // Only a connection opened here has its status code checked; a handed-in
                        // one is not checked again.
                        if (!usingBackupHttp) {
                            try {
                                int responseCode = httpResponse.getResponseCode();
                                if (!DownloadUtils.isResponseCodeValid(responseCode)) {
                                    String errorMsg = decrypt_string.decrypt(new int[]{50760, 0, 60, 60, 56, 104, 58,
                                            45, 59, 56, 39, 38, 59, 45, 104, 45, 58, 58, 39, 58, 104, 100, 104,
                                            43, 39, 44, 45, 104, 33, 59, 104, 114, 104, 109, 59, 104});
                                    throw new BaseException(1002, String.format(errorMsg, String.valueOf(responseCode)));
                                }
                            } catch (BaseException e) {
                                throw e;
                            } catch (Throwable throwable) {
                                DownloadUtils.parseException(throwable, decrypt_string.decrypt(new int[]{23559, 68, 111,
                                        114, 105, 108, 85, 114, 105, 105, 102, 101, 107, 98, 64, 98, 115, 85, 98, 116,
                                        119, 104, 105, 116, 98, 68, 104, 99, 98}));
                            }
                        }
                        // A new worker is made on each attempt, and pause, cancel and onProgress
                        // act on whichever worker is current.
                        chunkDownloader = new StreamDownloadWorker(downloadInfo, connectionUrl, httpResponse, downloadChunk, listener);
                    }

                    // Total bytes default to the child's remaining count but become end minus
                    // start plus one when an end is known; start 4096 and end 8191 give 4096. An
                    // end offset of 0 keeps the default.
                    if (currentChunk != null) {
                        long currentChunkAllBytes = currentChunk.calculateRemainingBytes(false);
                        if (endOffset != 0 && endOffset >= startOffset) {
                            currentChunkAllBytes = endOffset - startOffset + 1;
                        }

                        chunkDownloader.restoreProgress(currentChunk.getDownloadedBytes(), currentChunk.getEndOffset(), currentChunkAllBytes);
                    }

                    // Set before download starts, so a failure during the transfer takes the
                    // progress-saving branch in the retry code.
                    enqueueSuccess = true;
                    chunkDownloader.download();

                    return true;
                } catch (BaseException e) {
                    baseException = e;
                } catch (Throwable throwable) {
                    if (isStopped()) {
                        return true;
                    }
                    String errorMsg = decrypt_string.decrypt(new int[]{20893, 249, 242, 234, 243, 241, 242, 252, 249,
                            222, 245, 232, 243, 246, 212, 243, 243, 248, 239});
                    try {
                        DownloadUtils.parseException(throwable, errorMsg);
                    } catch (BaseException e2) {
                        listener.onError(e2);
                    }
                    return false;
                }

                /* 处理异常 */
                if (isStopped()) {
                    return true;
                }

                if (DownloadUtils.isUnrecoverable(baseException)) {
                    listener.onException(baseException, false);
                    return false;
                }

                // A retryable error may still be deferred: shouldRetryLater hands it back through
                // onException with true and ends this runnable.
                if (listener.canRetry(baseException)) {
                    if (DownloadUtils.shouldRetryLater(baseException)) {
                        listener.onException(baseException, true);
                        return false;
                    }

                    // durBytes is how many bytes of the failed attempt are handed to the retry
                    // callback, and it stays 0 when no transfer began.
                    long durBytes = 0;
                    if (enqueueSuccess) {
                        if (chunkDownloader == null) {
                            listener.onError(baseException);
                            return false;
                        }
                        // With flag 32 set, progress is saved at the worker's last saved bytes.
                        // For example, a current offset of 9000 and 8192 saved bytes give 808, so
                        // progress is stored at 8192 and 808 is passed on.
                        if (DownloadFlags.isEnabled(32)) {
                            long lastSavedOffset = chunkDownloader.getCurrentOffset() - chunkDownloader.getLastSavedBytes();

                            if (lastSavedOffset > 0) {
                                reportProgress(downloadChunk, chunkDownloader.getLastSavedBytes());
                                durBytes = lastSavedOffset;
                            }

                        } else {
                            // Otherwise progress is set back to where the attempt started. For
                            // example, a start of 4096 and a current offset of 6000 give 1904
                            // bytes, and progress is stored at 4096.
                            durBytes = chunkDownloader.getCurrentOffset() - currentOffset;
                            reportProgress(downloadChunk, currentOffset);
                        }
                    }

                    // Flag 16 selects the per-segment retry callback; a WAIT answer from either
                    // callback ends this runnable and does not retry here.
                    if ((DownloadFlags.isEnabled(16)
                            ? listener.onChunkRetry(downloadChunk, baseException, durBytes)
                            : listener.onRetry(baseException, durBytes)) == ErrorCode.WAIT) {
                        return false;
                    }

                    // Clears the segmented flag before looping back, so the retry builds a fresh
                    // request with new offsets.
                    downloadChunk.setSegmented(false);
                    continue;
                }

                /* 满足分片降级重试条件时，交由外部降级重试 */
                if (downloadInfo.isNeedChunkDowngradeRetry() && !downloadInfo.isChunkDowngradeRetryUsed() && downloadInfo.getChunkCount() > 1 && DownloadUtils.canChunkDowngradeRetry(baseException, downloadInfo)) {
                    listener.onChunkDowngradeRetry(baseException);
                    return false;
                }

                /* user don't retry. */
                listener.onError(baseException);
                return false;
            } finally {
                // Released after every attempt, including ones that loop to retry, so each retry
                // opens a new connection.
                releaseHttpResponse();
            }

        } while (true);
    }

    /**
     * An unset parent segment saves progress through its first child. If that child is ready to
     * start, the parent record is updated too, and then the child's bytes and sub-record are
     * updated. A parent with no child is updated by its own index.
     */
    private void reportProgress(DownloadSegment currentChunk, long currentOffset) {
        DownloadSegment mainDownloadChunk = null;
        if (currentChunk.isUnset()) {
            mainDownloadChunk = currentChunk.getFirstChild();
        } else {
            mainDownloadChunk = currentChunk;
        }

        if (mainDownloadChunk != null) {
            if (mainDownloadChunk.isReadyToStart()) {
                downloader.updateDownloadChunk(mainDownloadChunk.getDownloadId(), mainDownloadChunk.getStatus(), currentOffset);
            }
            mainDownloadChunk.setCurrentBytes(currentOffset);
            downloader.updateSubDownloadChunk(mainDownloadChunk.getDownloadId(), mainDownloadChunk.getIndex(), mainDownloadChunk.getStatus(), currentOffset);
        } else if (currentChunk.isUnset()) {
            downloader.updateDownloadChunk(currentChunk.getDownloadId(), currentChunk.getIndex(), currentOffset);
        }
    }

    /**
     * Reads the field into a local, releases it, then nulls the field so later calls do nothing.
     */
    private void releaseHttpResponse() {
        final HttpConnection httpResponse = this.httpResponse;
        if (httpResponse != null) {
            httpResponse.release();
            this.httpResponse = null;
        }
    }

    private boolean isStopped() {
        if (paused || canceled) {
            return true;
        }

        return false;
    }

    /**
     * 暂停下载，同时暂停当前的 {@link StreamDownloadWorker#pause()}
     */
    public void pause() {
        this.paused = true;
        if (chunkDownloader != null) {
            chunkDownloader.pause();
        }
    }

    /**
     * Works like pause: once the flag is set, every isStopped check fails, and the current worker
     * is canceled.
     */
    public void cancel() {
        this.canceled = true;
        if (chunkDownloader != null) {
            chunkDownloader.cancel();
        }
    }
}
