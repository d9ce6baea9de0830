package com.qq.e.comm.plugin.download;

import java.util.concurrent.atomic.AtomicLongArray;

/** Sums the bytes of all segments and tells the listener the download's progress. */
class ProgressTracker {
    private final long total;
    private final AtomicLongArray done;
    private volatile ProgressListener listener;

    /** Each segment starts with the bytes its file already holds. */
    ProgressTracker(long total, long[] lengths, long[] existing) {
        this.total = total;
        this.done = new AtomicLongArray(existing.length);
        for (int i = 0; i < existing.length; i++) {
            done.set(i, Math.min(existing[i], lengths[i]));
        }
    }

    void attach(ProgressListener listener) {
        this.listener = listener;
    }

    /** The callback that segment index reports its file size to. */
    ProgressCallback callbackFor(final int index) {
        return new ProgressCallback() {
            @Override
            public void onProgress(long segmentBytes) {
                done.set(index, segmentBytes);
                ProgressListener l = listener;
                if (l != null) {
                    l.onProgress(getRemaining(), total);
                }
            }
        };
    }

    /** Bytes of all segments so far. */
    long getRemaining() {
        long sum = 0;
        for (int i = 0; i < done.length(); i++) {
            sum += done.get(i);
        }
        return sum;
    }
}
