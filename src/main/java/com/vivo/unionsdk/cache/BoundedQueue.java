/*
 * Caps a thread-safe FIFO queue at a fixed size by evicting the oldest entry when a new one
 * arrives at a full queue.
 */
package com.vivo.unionsdk.cache;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.util.concurrent.ConcurrentLinkedQueue;

public class BoundedQueue<E> extends ConcurrentLinkedQueue<E> {
    private final int capacity;

    public BoundedQueue(int cap) {
        capacity = cap;
    }

    @Override
    public boolean offer(E e) {
        // The retry goes through this same override, so eviction repeats until the size is below
        // capacity. For example, capacity 2 holding [a, b]: offer(c) polls a and leaves [b, c].
        // Any Throwable is logged and false is returned.
        try {
            if (size() < capacity) {
                return super.offer(e);
            } else {
                // full: drop the oldest element and try again
                poll();
                return offer(e);
            }
        } catch (Throwable t) {
            LOG.d(decrypt_string.decrypt(new int[]{10273, 109, 72, 76, 72, 85, 98, 78, 79, 66, 84, 83, 83, 68, 79, 85, 109, 72, 79, 74, 68, 69}), decrypt_string.decrypt(new int[]{20096, 239, 230, 230, 229, 242}), t);
        }
        return false;
    }
}
