package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.HttpStatusException;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.model.ResponseInfo;
import com.ss.android.socialbase.downloader.network.HttpConnection;
import com.ss.android.socialbase.downloader.prefetch.BufferSource;

import java.io.InputStream;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.List;

/**
 * One connection of a segmented download. It asks the scheduler for a range, requests it from its url
 * entry, and hands what it reads to the range's sink in pool buffers, ending with an end marker (size
 * -1). A failed request is tried again (the task's retry count) and on another url when the scheduler
 * reassigns one; a range the scheduler takes back (SegmentException) is left for the next. It stops
 * when no range is left or it is aborted.
 */
public class ChunkProgress implements Runnable {
    private static final int SAMPLE_COUNT = 16;

    public int workerId;
    public Object currentEntry;
    public Object range;
    public long lastProgressTime;
    public long startTime;
    public long finishTime;
    private final DownloadInfo info;
    private final ChunkEventListener listener;
    private volatile FileKey entry;
    private volatile FileKey nextEntry;
    private volatile HttpConnection connection;
    private long offset;
    /** The offset the bytes being read reach; a range end before it is refused (tryTruncate). */
    private long readingUntil;
    private volatile boolean failed;
    private long currentOffset;
    private volatile boolean aborted;
    private volatile boolean restart;
    private volatile boolean rangeCancelled;
    private volatile boolean finished;
    private long readBytes;
    private long expectedOffset;
    /** (time, bytes read) samples for the scheduler's speed checks. */
    private final LinkedList<long[]> samples = new LinkedList<>();

    public ChunkProgress(DownloadInfo arg0, ChunkScheduler arg1, BufferPool arg2, FileKey arg3, int arg4) {
        this.info = arg0;
        this.listener = arg1;
        this.entry = arg3;
        this.workerId = arg4;
    }

    public synchronized long getOffset() {
        return offset;
    }

    /** Starts over on the entry the scheduler assigned: the open request is dropped, not counted as a failure. */
    public void start() {
        restart = true;
        closeConnection();
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public synchronized long getCurrentOffset() {
        return currentOffset;
    }

    /** The scheduler took the range back (onRangeDetached). */
    public void release() {
        range = null;
    }

    public void setStopped(boolean arg0) {
    }

    public void abort() {
        aborted = true;
        closeConnection();
    }

    /** Done, or failed for good (the scheduler escalates once every worker is). */
    public boolean isFinished() {
        return finished || failed;
    }

    public boolean assignUrl(FileKey arg0) {
        if (arg0 == null || arg0 == entry) {
            return false;
        }
        nextEntry = arg0;
        return true;
    }

    /** The range was dropped by the scheduler: its request ends and the worker asks for another. */
    public boolean cancelWork(boolean arg0) {
        rangeCancelled = true;
        closeConnection();
        return true;
    }

    /** Bytes read between two times, from the samples; -1 before any sample. */
    public synchronized long bytesBetween(long arg0, long arg1) {
        long[] from = null;
        long[] to = null;
        for (long[] sample : samples) {
            if (sample[0] <= arg0 || from == null) {
                from = sample;
            }
            if (sample[0] <= arg1) {
                to = sample;
            }
        }
        if (from == null || to == null) {
            return -1;
        }
        return Math.max(0, to[1] - from[1]);
    }

    /** Bytes read since the oldest kept sample. */
    public synchronized long getRecentBytes() {
        return samples.isEmpty() ? 0 : readBytes - samples.getFirst()[1];
    }

    public synchronized void updateSpeedSample(long arg0) {
        samples.add(new long[]{arg0, readBytes});
        if (samples.size() > SAMPLE_COUNT) {
            samples.removeFirst();
        }
    }

    public synchronized long getExpectedOffset() {
        return expectedOffset;
    }

    /** Accepts a new end for the current range unless the bytes being read already pass it. */
    public synchronized boolean tryTruncate(long arg0) {
        return readingUntil <= arg0 + 1;
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        try {
            listener.onWorkerStarted(this);
            while (!aborted) {
                FileKey key = entry;
                currentEntry = key;
                ByteRange next = (ByteRange) listener.requestRange(this, key);
                if (next == null) {
                    break;
                }
                range = next;
                rangeCancelled = false;
                key.addListener(this);
                try {
                    if (!downloadRange(next)) {
                        break;
                    }
                } finally {
                    key.removeListener(this);
                    listener.onRangeDetached(this, next);
                    listener.onRangeReleased(this, next);
                    range = null;
                }
            }
        } catch (BaseException e) {
            e.printStackTrace();
        } finally {
            finishTime = System.currentTimeMillis();
            finished = true;
            try {
                listener.onWorkerFinished(this);
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }
    }

    /** Returns false when the worker is to stop (aborted, or failed for good). */
    private boolean downloadRange(ByteRange target) throws BaseException {
        int attempt = 0;
        int retries = Math.max(0, info.getRetryCount());
        // a url already tried does not reset the count, so failing urls cannot take turns for ever
        Set<FileKey> tried = new HashSet<>();
        tried.add(entry);
        while (!aborted && !rangeCancelled) {
            synchronized (this) {
                offset = target.getLatestOffset();
                currentOffset = offset;
                readingUntil = offset;
                expectedOffset = offset;
            }
            try {
                listener.checkChunk(this, target);
                request(target);
                return true;
            } catch (SegmentException e) {
                // the scheduler gave the range to another worker or dropped it
                return true;
            } catch (BaseException e) {
                if (aborted || rangeCancelled || e instanceof PoolClosedException) {
                    return !aborted;
                }
                if (restart) {
                    restart = false;
                    switchEntry();
                    continue;
                }
                attempt++;
                listener.onDownloadRetry(this, entry, target, e, attempt, retries);
                if (switchEntry() && tried.add(entry)) {
                    attempt = 0;
                } else if (attempt > retries) {
                    listener.onChunkError(this, entry, target, e);
                    return false;
                }
            }
        }
        return !aborted;
    }

    /** Moves to the entry the scheduler assigned, if any; returns whether it moved. */
    private boolean switchEntry() {
        FileKey key = nextEntry;
        nextEntry = null;
        if (key == null || key == entry) {
            return false;
        }
        entry.removeListener(this);
        entry = key;
        currentEntry = key;
        key.addListener(this);
        return true;
    }

    private void request(ByteRange target) throws BaseException {
        long start = getOffset();
        List<HttpHeader> headers = DownloadUtils.buildRequestHeaders(info.getExtraHeaders(), info.geteTag(), start, target.getEndOffset());
        HttpConnection conn;
        try {
            conn = DownloadComponentRegistry.executeDownload(true, info.getRetryCount(), entry.url, headers);
        } catch (BaseException e) {
            throw e;
        } catch (Exception e) {
            throw new BaseException(1022, e);
        }
        if (conn == null) {
            throw new BaseException(1022, "no connection for " + entry.url);
        }
        connection = conn;
        BufferSource source = null;
        BufferNode node = null;
        try {
            ResponseInfo response = new ResponseInfo(entry.url, conn);
            listener.onChunkCompleted(this, target, entry, response);
            if (!response.isSuccessful()) {
                throw new HttpStatusException(1004, response.statusCode, "http status " + response.statusCode + " for " + entry.url);
            }
            source = listener.openSource(this, target);
            InputStream in = conn.getInputStream();
            while (!aborted && !rangeCancelled) {
                node = source.getBuffer();
                int want;
                synchronized (this) {
                    long end = target.getEndOffset();
                    want = node.data.length;
                    if (end >= 0) {
                        if (offset > end) {
                            break;
                        }
                        want = (int) Math.min(want, end + 1 - offset);
                    }
                    readingUntil = offset + want;
                }
                int read = in.read(node.data, 0, want);
                if (read == -1) {
                    break;
                }
                node.size = read;
                synchronized (this) {
                    offset += read;
                    currentOffset = offset;
                    readingUntil = offset;
                    readBytes += read;
                }
                lastProgressTime = System.currentTimeMillis();
                source.write(node);
                node = null;
            }
        } catch (BaseException e) {
            throw e;
        } catch (Exception e) {
            if (restart || aborted || rangeCancelled) {
                throw new BaseException(1047, e);
            }
            throw new BaseException(1023, e);
        } finally {
            synchronized (this) {
                readingUntil = offset;
            }
            connection = null;
            conn.release();
            if (source != null) {
                endSource(source, node);
            }
        }
    }

    /** The end marker tells SegmentWriter the range's writer is done. */
    private void endSource(BufferSource source, BufferNode node) {
        try {
            if (node == null) {
                node = source.getBuffer();
            }
            node.size = -1;
            source.write(node);
        } catch (Exception e) {
            // the pool is closed: the download ends anyway
        }
    }

    private void closeConnection() {
        HttpConnection conn = connection;
        if (conn != null) {
            conn.cancel();
        }
    }

    public void setFuture(Object arg0) {
    }
}
