package com.ss.android.socialbase.downloader.segment;

public interface BufferQueue {

    default void push(BufferNode arg0) throws PoolClosedException {
    }
}
