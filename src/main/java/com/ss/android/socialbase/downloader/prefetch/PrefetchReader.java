package com.ss.android.socialbase.downloader.prefetch;

import android.os.Process;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.segment.CancelledException;
import com.ss.android.socialbase.downloader.segment.BufferNode;

import java.io.Closeable;
import java.io.InputStream;
import java.util.concurrent.Future;

/**
 * Prefetch reader: a reader thread fills buffers from the input stream
 * while the consumer thread processes them.
 * Buffer recycling: consumer returns used buffer to pending queue,
 * reader picks it up and fills for next data.
 */
public class PrefetchReader implements BufferSource {
    private final InputStream source;
    private final int bufferSize;
    private final int maxBuffers;

    // Ready buffers queue: reader -> consumer
    private final Object readyLock = new Object();
    private BufferNode readyHead,
            readyTail;

    // Pending buffers queue: consumer -> reader (for recycling)
    private final Object pendingLock = new Object();
    private BufferNode pendingHead,
            pendingTail;

    /**
     * End of stream is published as a buffer with size -1 before the loop exits, so the consumer
     * receives it like any data buffer. Any failure, cancellation included, is kept in
     * readerError. The finally block always marks the reader finished, wakes the consumer and
     * closes the source.
     */
    private final Runnable readerTask = new Runnable() {
        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            try {
                while (true) {
                    BufferNode buf = takePendingBuffer();
                    int read = source.read(buf.data);
                    // The size may be -1 at end of stream or 0 for an empty read; consumers must
                    // check size before using data.
                    buf.size = read;
                    addReady(buf);
                    if (read == -1) break;
                }
            } catch (Throwable e) {
                readerError = e;
                e.printStackTrace();
            } finally {
                // Setting the flag under readyLock keeps a consumer that is about to wait from
                // missing this notify.
                synchronized (readyLock) {
                    readerFinished = true;
                    readyLock.notify();
                }
                DownloadUtils.closeQuietly(new Closeable[]{source});
            }
        }
    };

    private volatile boolean readerFinished;

    private volatile Future readerFuture;
    private volatile Throwable readerError;
    
    /**
     * Guarded by pendingLock. It only grows, so at most maxBuffers buffers ever exist.
     */
    private int allocatedCount;
    private volatile boolean cancelled = false;

    /**
     * readerHead is touched only by the reader thread and consumerHead only by the consumer
     * thread, which is why their fast paths need no lock.
     */
    private BufferNode readerHead;
    private BufferNode consumerHead;

    /**
     * @param source      Input stream
     * @param bufferSize  Size of each buffer
     * @param maxBuffers  Maximum number of buffers in pool, clamped to 1-64
     */
    public PrefetchReader(InputStream source, int bufferSize, int maxBuffers) throws Throwable {
        this.source = source;
        this.bufferSize = bufferSize;
        // Ensure maxBuffers is in valid range
        this.maxBuffers = maxBuffers < 1 ? 1 : (maxBuffers > 64 ? 64 : maxBuffers);
        // The reader starts inside the constructor, so an executor failure surfaces from the
        // constructor.
        startReader();
    }

    /**
     * Get buffer for consumer, blocks until reader provides data
     */
    @Override
    public BufferNode getBuffer() throws BaseException, InterruptedException {
        return takeReadyBuffer();
    }

    /**
     * Return buffer for recycling, reader can use it for next data
     */
    @Override
    public void releaseBuffer(BufferNode buffer) {
        addPending(buffer);
    }

    @Override
    public void cancel() {
        // The flag is set under pendingLock with a notify so a reader blocked in takePendingBuffer
        // wakes and throws. A consumer blocked on readyLock wakes only once the reader finishes.
        synchronized (pendingLock) {
            cancelled = true;
            pendingLock.notify();
        }
        // 中止reader线程
        Future future = readerFuture;
        if (future != null) {
            try {
                // Interrupting also breaks a blocking read. Clearing the field makes a repeated
                // cancel a no-op.
                future.cancel(true);
            } catch (Throwable ignored) {}
            readerFuture = null;
        }
    }

    private void startReader() throws Throwable {
        readerFuture = DownloadComponentRegistry.getDefaultExecutor().submit(readerTask);
    }

    /**
     * Reader thread: get buffer to fill (from pending queue or create new)
     */
    private BufferNode takePendingBuffer() throws CancelledException, InterruptedException {
        // Fast path: try local head (lock-free)
        if (readerHead != null) {
            // Checked even on the lock-free path, so a reader holding recycled buffers still
            // stops.
            if (cancelled) {
                final String message = decrypt_string.decrypt(new int[]{3297});
                throw new CancelledException(message);
            }
            BufferNode buf = readerHead;
            readerHead = buf.next;
            buf.next = null;
            return buf;
        }

        synchronized (pendingLock) {
            BufferNode buf;
            if (cancelled) {
                final String message = decrypt_string.decrypt(new int[]{65396});
                throw new CancelledException(message);
            }

            buf = pendingHead;
            // 核心逻辑：已创建数 < 最大数，直接创建新缓冲区
            if (buf == null && allocatedCount < maxBuffers) {
                allocatedCount++;
                return new BufferNode(bufferSize);
            }

            // 否则等待回收的缓冲区
            while (buf == null) {
                // Re-checking in a loop covers spurious wakeups and cancellation.
                pendingLock.wait();
                if (cancelled) {
                    final String message = decrypt_string.decrypt(new int[]{62744});
                    throw new CancelledException(message);
                }
                buf = pendingHead;
            }

            // Takes the whole pending chain at once; the rest is served from readerHead without
            // locking.
            readerHead = buf.next;
            pendingTail = null;
            pendingHead = null;
            buf.next = null;
            return buf;
        }
    }

    /**
     * Consumer: add buffer to pending queue for reader to reuse
     */
    private void addPending(BufferNode buffer) {
        synchronized (pendingLock) {
            BufferNode tail = pendingTail;
            // Notify only on the empty-to-non-empty transition, because the single reader waits
            // only while the head is null.
            if (tail == null) {
                pendingTail = buffer;
                pendingHead = buffer;
                pendingLock.notify();
            } else {
                tail.next = buffer;
                pendingTail = buffer;
            }
        }
    }

    /**
     * Consumer thread: get filled buffer from reader (blocking)
     */
    private BufferNode takeReadyBuffer() throws BaseException, InterruptedException {
        // Fast path: try local cache first (no lock)
        if (consumerHead != null) {
            BufferNode buffer = consumerHead;
            consumerHead = buffer.next;
            buffer.next = null;
            return buffer;
        }

        synchronized (readyLock) {
            BufferNode buffer = readyHead;
            // The error is raised only after the ready queue is drained, so every buffer published
            // earlier, including the end marker, is delivered first.
            while (buffer == null) {
                if (readerFinished) {
                    throwReadError();
                }
                readyLock.wait();
                buffer = readyHead;
            }

            // Take all buffers for local caching
            consumerHead = buffer.next;
            readyTail = null;
            readyHead = null;
            buffer.next = null;
            return buffer;
        }
    }

    /**
     * Reader thread: add filled buffer to ready queue
     */
    private void addReady(BufferNode buffer) {
        synchronized (readyLock) {
            BufferNode tail = readyTail;
            if (tail == null) {
                readyTail = buffer;
                readyHead = buffer;
                readyLock.notify();
            } else {
                tail.next = buffer;
                readyTail = buffer;
            }
        }
    }

    /**
     * Always throws. A cancelled reader gives code 1068. Other errors go to
     * DownloadUtils.handleException, and if that returns, or no error was recorded (reading again
     * after the end marker), code 1069 is thrown.
     */
    private void throwReadError() throws BaseException {
        if (readerError != null) {
            if (readerError instanceof CancelledException) {
                final String errorMessage = decrypt_string.decrypt(new int[]{51504, 81, 67, 73, 94, 83, 16, 66, 85, 81, 84, 85, 66, 16, 83,
                        92, 95, 67, 85, 84, 17});
                throw new BaseException(1068, errorMessage);
            }
            final String msg = decrypt_string.decrypt(new int[]{17325, 204, 222, 212, 195, 206, 242, 223, 200, 204, 201});
            DownloadUtils.handleException(readerError, msg);
        }
        final String errorMessage = decrypt_string.decrypt(new int[]{30419, 178, 160, 170, 189, 176, 243, 161, 182, 178, 183, 182, 161, 243,
                167, 182, 161, 190, 186, 189, 178, 167, 182, 183, 242});
        throw new BaseException(1069, errorMessage);
    }
}
