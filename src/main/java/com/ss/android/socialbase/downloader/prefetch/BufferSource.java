package com.ss.android.socialbase.downloader.prefetch;

import com.ss.android.socialbase.downloader.buffer.Buffer;
import com.ss.android.socialbase.downloader.segment.BufferNode;

public interface BufferSource {

    default Buffer getBuffer() {
        return null;
    }

    default void cancel() {
    }

    default void write(BufferNode arg0) {
    }

    default void releaseBuffer(Object arg0) {
    }
}
