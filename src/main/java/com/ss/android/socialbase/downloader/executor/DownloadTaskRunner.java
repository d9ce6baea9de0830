package com.ss.android.socialbase.downloader.executor;

import android.os.Handler;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.ChunkStrategy;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusHandler;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.ErrorCode;
import com.ss.android.socialbase.downloader.exception.HttpStatusException;
import com.ss.android.socialbase.downloader.impls.DownloadTaskManager;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.segment.ByteRange;
import com.ss.android.socialbase.downloader.segment.ChunkScheduler;
import com.ss.android.socialbase.downloader.segment.SegmentConfig;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

/**
 * Runs one download task: asks for the file from where the temp file ends (an HTTP Range request,
 * so a paused or failed download resumes), writes it, reports progress through the status handler
 * and finishes with the status handler's verify-and-rename. A failed request is tried again
 * (retryCount times) and then on each backup url in turn; it stops early when the network is gone.
 * A fresh download of a known size from a server that accepts ranges is split into the chunks its
 * ChunkStrategy asks for: each chunk is a DownloadRunnable (its own Range request, the first chunk
 * reusing the first response) whose StreamDownloadWorker writes at the chunk's offset; this runner is
 * their TaskEventListener. A task whose settings hold a segment config ("segment_config", a JSON
 * object read as SegmentConfig) is downloaded by a ChunkScheduler instead: connections over the main
 * and backup urls that split the file into ranges as they go, written by its SegmentWriter.
 */
public class DownloadTaskRunner extends TaskEventListener implements Runnable {
    private static final int BUFFER_SIZE = 8192;

    private final DownloadTask downloadTask;
    private final Handler handler;
    private volatile boolean running;
    private volatile boolean paused;
    private volatile boolean canceled;
    private volatile Future future;
    private volatile HttpConnection connection;
    private volatile long lastNotifiedBytes;
    private volatile DownloadStatusHandler statusHandler;
    private final List<DownloadRunnable> chunkRunnables = new ArrayList<>();
    private volatile CountDownLatch chunksLeft;
    private volatile BaseException chunkError;
    private int chunkRetries;
    private volatile ChunkScheduler scheduler;
    private volatile boolean downgrade;

    public DownloadTaskRunner(DownloadTask downloadTask, Handler handler) {
        this.downloadTask = downloadTask;
        this.handler = handler;
    }

    public void markStarted() {
        running = true;
        paused = false;
        canceled = false;
    }

    public int getDownloadId() {
        return downloadTask == null ? 0 : downloadTask.getDownloadId();
    }

    public DownloadTask getDownloadTask() {
        return downloadTask;
    }

    public boolean isRunning() {
        return running;
    }

    public void pause() {
        paused = true;
        closeConnection();
        stopChunks(false);
        ChunkScheduler s = scheduler;
        if (s != null) {
            s.pause();
        }
    }

    public boolean cancel() {
        canceled = true;
        closeConnection();
        stopChunks(true);
        ChunkScheduler s = scheduler;
        if (s != null) {
            s.cancel();
        }
        Future f = future;
        return f == null || f.cancel(false) || f.isDone();
    }

    public Future getFuture() {
        return future;
    }

    public void setFuture(Future future) {
        this.future = future;
    }

    /** The scheduler's count of written bytes; kept for the speed check of the next write. */
    public void notifyProgress(long bytes) {
        lastNotifiedBytes = bytes;
    }

    private void closeConnection() {
        HttpConnection conn = connection;
        if (conn != null) {
            conn.cancel();
        }
    }

    @Override
    public void run() {
        DownloadInfo info = downloadTask == null ? null : downloadTask.getDownloadInfo();
        if (info == null) {
            running = false;
            return;
        }
        // the task's state enters the download store (and its database) before any status update
        DownloadComponentRegistry.getDownloadCache().updateDownloadInfo(info);
        DownloadStatusHandler statusHandler = new DownloadStatusHandler(downloadTask, handler);
        this.statusHandler = statusHandler;
        try {
            statusHandler.resumeDownload();
            info.updateRealStartDownloadTime();
            JSONObject segmentConfig = segmentConfig(info);
            if (segmentConfig != null) {
                try {
                    if (downloadSegments(info, SegmentConfig.from(segmentConfig))) {
                        info.updateRealDownloadTime(true);
                        statusHandler.verifyAndFinish();
                    }
                } catch (BaseException e) {
                    statusHandler.onError(e);
                }
                return;
            }
            List<String> urls = new ArrayList<>();
            urls.add(info.getUrl());
            if (info.getBackUpUrls() != null) {
                urls.addAll(info.getBackUpUrls());
            }
            BaseException lastError = null;
            int attemptsPerUrl = Math.max(1, info.getRetryCount() + 1);
            for (int urlIndex = 0; urlIndex < urls.size(); urlIndex++) {
                String url = urls.get(urlIndex);
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                info.setCurBackUpUrlIndex(urlIndex);
                for (int attempt = 0; attempt < attemptsPerUrl; attempt++) {
                    try {
                        if (downloadFrom(url, info, statusHandler)) {
                            info.updateRealDownloadTime(true);
                            statusHandler.verifyAndFinish();
                        }
                        return;
                    } catch (BaseException e) {
                        lastError = e;
                    } catch (IOException e) {
                        lastError = new BaseException(1023, e);
                    }
                    if (paused || canceled) {
                        reportStopped(statusHandler);
                        return;
                    }
                    if (!DownloadUtils.isNetworkAvailable(DownloadComponentRegistry.getAppContext())) {
                        statusHandler.onError(lastError);
                        return;
                    }
                }
            }
            info.updateRealDownloadTime(true);
            statusHandler.onError(lastError != null ? lastError : new BaseException(1004, "no url to download"));
        } finally {
            running = false;
            connection = null;
        }
    }

    private void reportStopped(DownloadStatusHandler statusHandler) {
        if (canceled) {
            statusHandler.onCanceled();
        } else {
            statusHandler.onPaused();
        }
    }

    /** One request to url; returns true when the whole body was written, false when paused or cancelled. */
    private boolean downloadFrom(String url, DownloadInfo info, DownloadStatusHandler statusHandler)
            throws IOException, BaseException {
        File dir = new File(info.getTempPath());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new BaseException(1039, "cannot create " + dir);
        }
        File temp = new File(dir, info.getTempName());
        if (info.getChunkCount() > 1) {
            // a chunked download that stopped goes on chunk by chunk, each from where it got to
            List<DownloadSegment> rest = temp.exists() ? remainingChunks(info) : null;
            if (rest != null) {
                return runChunksOrDowngrade(null, url, info, rest, info.getTotalBytes(), statusHandler);
            }
            info.setChunkCount(1);
            info.setCurBytes(0);
        }
        long offset = temp.exists() ? Math.min(temp.length(), Math.max(0, info.getCurBytes())) : 0;
        List<HttpHeader> headers = new ArrayList<>();
        if (info.getExtraHeaders() != null) {
            for (HttpHeader header : info.getExtraHeaders()) {
                // A header without a name cannot be sent.
                if (header != null && !TextUtils.isEmpty(header.getName())) {
                    headers.add(header);
                }
            }
        }
        if (offset > 0) {
            headers.add(new HttpHeader("Range", "bytes=" + offset + "-"));
        }
        HttpConnection conn;
        try {
            conn = DownloadComponentRegistry.executeDownload(info.isNeedDefaultHttpServiceBackUp() || !DownloadComponentRegistry.hasHttpService(), info.getRetryCount(), url, headers);
        } catch (BaseException | IOException e) {
            throw e;
        } catch (Exception e) {
            throw new BaseException(1022, e);
        }
        if (conn == null) {
            throw new BaseException(1022, "no connection for " + url);
        }
        connection = conn;
        try {
            int code = conn.getResponseCode();
            if (code == 200) {
                offset = 0;
            } else if (code != 206) {
                throw new HttpStatusException(1004, code, "http status " + code + " for " + url);
            }
            long length = parseLong(conn.getResponseHeaderField("Content-Length"));
            long total = length >= 0 ? offset + length : -1;
            info.setCurBytes(offset);
            statusHandler.onFileInfoReceived(total > 0 ? total : 0, conn.getResponseHeaderField("ETag"), null);
            int chunkCount = offset == 0 && total > 0 && !info.isChunkDowngradeRetryUsed()
                    && DownloadUtils.checkStatusHeader(code, conn.getResponseHeaderField("Accept-Ranges"))
                    ? chunkStrategy().calculateChunkCount(total) : 1;
            if (chunkCount > 1) {
                return downloadChunks(conn, url, info, total, chunkCount, statusHandler);
            }
            try (RandomAccessFile out = new RandomAccessFile(temp, "rw");
                 InputStream in = conn.getInputStream()) {
                out.setLength(offset);
                out.seek(offset);
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (paused || canceled) {
                        reportStopped(statusHandler);
                        return false;
                    }
                    out.write(buffer, 0, read);
                    statusHandler.onBytesReceived(read);
                }
            }
            if (paused || canceled) {
                reportStopped(statusHandler);
                return false;
            }
            if (total <= 0) {
                info.setTotalBytes(info.getCurBytes());
            }
            return true;
        } finally {
            conn.release();
        }
    }

    /** The segment config among the task's own settings (DownloadTask.downloadSetting), or null. */
    private static JSONObject segmentConfig(DownloadInfo info) {
        try {
            String settings = info.getDownloadSettingString();
            return TextUtils.isEmpty(settings) ? null : new JSONObject(settings).optJSONObject("segment_config");
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    /**
     * Runs the task through a ChunkScheduler, from the ranges saved by an earlier run if any; returns
     * true when it finished, false when paused or cancelled.
     */
    private boolean downloadSegments(DownloadInfo info, SegmentConfig config) throws BaseException {
        // the ranges SegmentWriter saved with its last flush, while their temp file is there
        Map<Long, ByteRange> saved = DownloadComponentRegistry.getDownloadCache().getCacheMap(info.getId());
        boolean tempKept = info.getTempName() != null && new File(info.getTempPath(), info.getTempName()).exists();
        List<ByteRange> ranges = saved == null || saved.isEmpty() || !tempKept ? null : new ArrayList<>(saved.values());
        if (ranges == null) {
            info.setCurBytes(0);
        }
        ChunkScheduler s = new ChunkScheduler(info, config, this);
        scheduler = s;
        try {
            // a scheduler paused before it starts would wait for a first response that never comes
            if (!paused && !canceled) {
                s.runDownload(ranges);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new BaseException(1000, e);
        } finally {
            scheduler = null;
        }
        if (paused || canceled) {
            reportStopped(statusHandler);
            return false;
        }
        if (info.getTotalBytes() <= 0) {
            info.setTotalBytes(info.getCurBytes());
        }
        // a finished file leaves no ranges for a later download under its id to go on from
        DownloadComponentRegistry.getDownloadCache().clearCache(info.getId());
        return true;
    }

    /** The scheduler's first response gave the size (0 or less: unknown). */
    @Override
    public void onTotalSize(long total) {
        DownloadInfo info = downloadTask.getDownloadInfo();
        statusHandler.onFileInfoReceived(total > 0 ? total : 0, info.geteTag(), null);
    }

    /** SegmentWriter wrote bytes of any range; true when the progress went out, and the writer then saves it. */
    @Override
    public boolean onBytesWritten(int bytes) {
        return statusHandler.onBytesReceived(bytes);
    }

    private ChunkStrategy chunkStrategy() {
        ChunkStrategy strategy = downloadTask.getChunkStrategy();
        return strategy != null ? strategy : DownloadComponentRegistry.getChunkStrategy();
    }

    /**
     * Splits [0, total) into count chunks and runs each as a DownloadRunnable on the chunk pool (the
     * first on the open connection); returns true when every chunk was written, false when paused or
     * cancelled, and throws the first chunk failure.
     */
    private boolean downloadChunks(HttpConnection first, String url, DownloadInfo info, long total, int count,
                                   DownloadStatusHandler statusHandler) throws IOException, BaseException {
        info.setChunkCount(count);
        List<DownloadSegment> chunks = new ArrayList<>();
        long size = total / count;
        for (int i = 0; i < count; i++) {
            long start = i * size;
            long end = i == count - 1 ? total - 1 : start + size - 1;
            chunks.add(new DownloadSegment.Builder(info.getId()).setIndex(i).setStartOffset(start)
                    .setCurrentBytes(start).setEndOffset(end).setChunkSize(end - start + 1).build());
        }
        DownloadComponentRegistry.getDownloadCache().deleteSegments(info.getId());
        for (DownloadSegment chunk : chunks) {
            DownloadComponentRegistry.getDownloadCache().insertSegment(chunk);
        }
        return runChunksOrDowngrade(first, url, info, chunks, total, statusHandler);
    }

    /**
     * Runs the chunks; when a chunk asked for the downgrade (DownloadRunnable, needChunkDowngradeRetry),
     * the task starts over from url on one connection.
     */
    private boolean runChunksOrDowngrade(HttpConnection first, String url, DownloadInfo info, List<DownloadSegment> chunks,
                                         long total, DownloadStatusHandler statusHandler) throws IOException, BaseException {
        downgrade = false;
        try {
            return runChunks(first, info, chunks, total);
        } catch (BaseException e) {
            if (!downgrade || paused || canceled) {
                throw e;
            }
        }
        if (first != null) {
            first.release();
        }
        info.setChunkCount(1);
        info.setCurBytes(0);
        DownloadComponentRegistry.getDownloadCache().deleteSegments(info.getId());
        new File(info.getTempPath(), info.getTempName()).delete();
        return downloadFrom(url, info, statusHandler);
    }

    /**
     * The stored chunks' unwritten parts (the chunk store keeps each chunk's written bytes), with the
     * task's progress set to the written bytes; null when the chunks are not known.
     */
    private List<DownloadSegment> remainingChunks(DownloadInfo info) {
        Object stored = DownloadComponentRegistry.getDownloadCache().getSegments(info.getId());
        if (!(stored instanceof List) || ((List) stored).size() != info.getChunkCount() || info.getTotalBytes() <= 0) {
            return null;
        }
        List<DownloadSegment> rest = new ArrayList<>();
        long left = 0;
        for (Object item : (List) stored) {
            DownloadSegment chunk = (DownloadSegment) item;
            long current = chunk.getCurrentBytes();
            if (current <= chunk.getEndOffset()) {
                rest.add(new DownloadSegment.Builder(info.getId()).setIndex(chunk.getIndex()).setStartOffset(current)
                        .setCurrentBytes(current).setEndOffset(chunk.getEndOffset())
                        .setChunkSize(chunk.getEndOffset() - current + 1).build());
                left += chunk.getEndOffset() - current + 1;
            }
        }
        info.setCurBytes(info.getTotalBytes() - left);
        return rest;
    }

    /** Runs the chunks on the chunk pool, the first on the open connection when there is one. */
    private boolean runChunks(HttpConnection first, DownloadInfo info, List<DownloadSegment> chunks, long total) throws BaseException {
        int count = chunks.size();
        chunkError = null;
        chunkRetries = info.getRetryCount();
        CountDownLatch left = new CountDownLatch(count);
        synchronized (chunkRunnables) {
            chunkRunnables.clear();
            chunksLeft = left;
            for (int i = 0; i < count; i++) {
                chunkRunnables.add(i == 0 && first != null ? new DownloadRunnable(chunks.get(0), downloadTask, first, this)
                        : new DownloadRunnable(chunks.get(i), downloadTask, this));
            }
        }
        DownloadTaskManager.submitAll(new ArrayList<Runnable>(chunkRunnables));
        try {
            left.await();
        } catch (InterruptedException e) {
            stopChunks(false);
            Thread.currentThread().interrupt();
            throw new BaseException(1000, e);
        }
        if (paused || canceled) {
            reportStopped(statusHandler);
            return false;
        }
        if (chunkError != null) {
            throw chunkError;
        }
        if (info.getCurBytes() != total) {
            throw new BaseException(1051, "chunks wrote " + info.getCurBytes() + " of " + total);
        }
        return true;
    }

    private void stopChunks(boolean cancel) {
        synchronized (chunkRunnables) {
            for (DownloadRunnable runnable : chunkRunnables) {
                if (cancel) {
                    runnable.cancel();
                } else {
                    runnable.pause();
                }
            }
        }
    }

    /** A chunk failed for good: the other chunks stop and the task fails with this error. */
    private void onChunkFailed(BaseException e) {
        if (chunkError == null) {
            chunkError = e;
        }
        stopChunks(false);
    }

    @Override
    public void onRunnableFinished(DownloadRunnable runnable) {
        CountDownLatch left = chunksLeft;
        if (left != null) {
            left.countDown();
        }
    }

    @Override
    public void onError(BaseException e) {
        onChunkFailed(e);
    }

    @Override
    public void onException(BaseException e, boolean retryLater) {
        onChunkFailed(e);
    }

    /** A chunk could not be had by its range: the task goes on over one connection (once). */
    @Override
    public void onChunkDowngradeRetry(BaseException e) {
        downgrade = true;
        downloadTask.getDownloadInfo().setChunkDowngradeRetryUsed(true);
        onChunkFailed(e);
    }

    /** A chunk may request again while the task's retry count lasts and the network is there. */
    @Override
    public synchronized boolean canRetry(BaseException e) {
        return chunkError == null && chunkRetries > 0
                && DownloadUtils.isNetworkAvailable(DownloadComponentRegistry.getAppContext());
    }

    /** The bytes the failed attempt wrote are taken back from the progress; the chunk requests again. */
    @Override
    public synchronized ErrorCode onRetry(BaseException e, long durBytes) {
        chunkRetries--;
        DownloadInfo info = downloadTask.getDownloadInfo();
        info.setCurBytes(info.getCurBytes() - durBytes);
        statusHandler.onFailure(e, true);
        return ErrorCode.CONTINUE;
    }

    @Override
    public ErrorCode onChunkRetry(DownloadSegment chunk, BaseException e, long durBytes) {
        return onRetry(e, durBytes);
    }

    /**
     * Called under this runner's lock by each chunk's worker for the bytes it wrote; true when the progress went
     * out, and the worker then saves its chunk's.
     */
    @Override
    public boolean onBytesRead(int bytes) {
        return statusHandler.onBytesReceived(bytes);
    }

    private static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
