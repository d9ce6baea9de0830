/*
 * A bounded pool of byte buffers passed between writers and one reader through two linked lists,
 * free and ready, each with its own lock. A writer takes a buffer with obtainFree, fills it and
 * hands it over with putReady. The reader takes it with takeReady or read and gives it back with
 * returnFree or push. Buffers are allocated lazily up to maxBufferCount; after that obtainFree
 * blocks until one is returned. close wakes every waiter: obtainFree then throws at once, while
 * takeReady throws only once no ready buffers remain, so filled data still drains.
 */
package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.prefetch.BufferSource;
import com.common.decrypt_string;

// Two linked queues of buffers: free buffers for writers and filled buffers for the reader.
class BufferPool implements BufferSink, BufferSource, BufferQueue {

    private final int maxBufferCount;

    private final int bufferSize;

    private volatile boolean closed;

    // Ready buffers already taken out of the shared queue by the reader.
    private BufferNode takenHead;

    private BufferNode readyHead;

    private BufferNode readyTail;

    private BufferNode freeHead;

    private BufferNode freeTail;

    /**
     * Guarded by freeLock. It counts buffers ever allocated and is never decreased.
     */
    private int createdCount;

    private final Object freeLock = new Object();

    private final Object readyLock = new Object();

    BufferPool(int maxBufferCount, int bufferSize) {
        // Both values are raised to their minimum: for example (10, 4096) becomes up to 64 buffers
        // of 8192 bytes each.
        this.bufferSize = bufferSize <= 8192 ? 8192 : bufferSize;
        this.maxBufferCount = maxBufferCount <= 64 ? 64 : maxBufferCount;
    }

    @Override
    public BufferNode takeReady() throws PoolClosedException, InterruptedException {
        // Fast path: buffers already detached from the shared list are served without taking
        // readyLock.
        BufferNode bufferNode = this.takenHead;
        if (bufferNode != null) {
            this.takenHead = bufferNode.next;
            bufferNode.next = null;
            return bufferNode;
        }
        synchronized (this.readyLock) {
            BufferNode head = this.readyHead;
            // The loop re-checks after every wake-up, and closed is checked only while the list is
            // empty.
            while (head == null) {
                if (this.closed) {
                    throw new PoolClosedException(decrypt_string.decrypt(new int[]{56232, 218, 205, 201, 204}));
                }
                this.readyLock.wait();
                head = this.readyHead;
            }
            // Detaches the whole ready chain at once: for A->B->C it returns A and keeps B->C in
            // takenHead for the next calls.
            this.takenHead = head.next;
            this.readyTail = null;
            this.readyHead = null;
            head.next = null;
            return head;
        }
    }

    @Override
    public void returnFree(BufferNode bufferNode) {
        synchronized (this.freeLock) {
            BufferNode tail = this.freeTail;
            if (tail == null) {
                this.freeTail = bufferNode;
                this.freeHead = bufferNode;
            } else {
                tail.next = bufferNode;
                this.freeTail = bufferNode;
            }
            // Each returned buffer can satisfy one waiter, so a single notify is enough.
            this.freeLock.notify();
        }
    }

    @Override
    public BufferNode obtainFree() throws PoolClosedException, InterruptedException {
        synchronized (this.freeLock) {
            // A closed pool refuses even buffers that are already free.
            if (this.closed) {
                throw new PoolClosedException(decrypt_string.decrypt(new int[]{20253, 114, 127, 105, 124, 116, 115}));
            }
            BufferNode bufferNode = this.freeHead;
            if (bufferNode == null) {
                // Allocates a new buffer only while the total created is below the cap.
                if (this.createdCount < this.maxBufferCount) {
                    this.createdCount++;
                    return new BufferNode(this.bufferSize);
                }
                do {
                    this.freeLock.wait();
                    if (this.closed) {
                        throw new PoolClosedException(decrypt_string.decrypt(new int[]{40215, 120, 117, 99, 118, 126, 121}));
                    }
                    bufferNode = this.freeHead;
                } while (bufferNode == null);
            }
            this.freeHead = bufferNode.next;
            // Clearing the tail when the last node leaves lets returnFree restart the list from
            // empty.
            if (bufferNode == this.freeTail) {
                this.freeTail = null;
            }
            bufferNode.next = null;
            return bufferNode;
        }
    }

    @Override
    public void putReady(BufferNode bufferNode) {
        synchronized (this.readyLock) {
            BufferNode tail = this.readyTail;
            if (tail == null) {
                this.readyTail = bufferNode;
                this.readyHead = bufferNode;
                // The reader waits only while the list is empty, so waking it when the list goes
                // from empty to non-empty is sufficient.
                this.readyLock.notify();
            } else {
                tail.next = bufferNode;
                this.readyTail = bufferNode;
            }
        }
    }

    /** The next filled buffer for SegmentWriter; an interrupt counts as a closed pool. */
    @Override
    public BufferNode read() throws PoolClosedException {
        try {
            return takeReady();
        } catch (InterruptedException e) {
            throw new PoolClosedException(e.toString());
        }
    }

    /** A written buffer goes back to the free list. */
    @Override
    public void push(BufferNode bufferNode) {
        // Clearing writer and size before reuse keeps a recycled buffer from carrying its previous
        // fill.
        bufferNode.writer = null;
        bufferNode.size = 0;
        returnFree(bufferNode);
    }

    public void close() {
        // closed is volatile and is set before notifyAll on each lock, so woken waiters see it on
        // their re-check.
        this.closed = true;
        synchronized (this.freeLock) {
            this.freeLock.notifyAll();
        }
        synchronized (this.readyLock) {
            this.readyLock.notifyAll();
        }
    }
}
