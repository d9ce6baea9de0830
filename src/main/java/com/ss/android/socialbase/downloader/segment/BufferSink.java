package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.prefetch.BufferSource;

public interface BufferSink extends BufferSource {

    default BufferNode takeReady() throws PoolClosedException, InterruptedException {
        return null;
    }

    default BufferNode obtainFree() throws PoolClosedException, InterruptedException {
        return null;
    }

    default void putReady(BufferNode arg0) {
    }

    default BufferNode read() throws PoolClosedException {
        return null;
    }

    default void write(Object arg0) {
    }

    default void returnFree(BufferNode arg0) {
    }
}
