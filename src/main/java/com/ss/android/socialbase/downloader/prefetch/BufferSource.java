package com.ss.android.socialbase.downloader.prefetch;

import com.ss.android.socialbase.downloader.buffer.Buffer;
import com.ss.android.socialbase.downloader.segment.BufferNode;
import com.ss.android.socialbase.downloader.segment.DataBuffer;

public interface BufferSource {

    default Buffer getBuffer() {
        return null;
    }

    default void cancel() {
    }

    default void write(BufferNode arg0) {
    }

    default void releaseBuffer(DataBuffer arg0) {
    }

    default void releaseBuffer(Buffer arg0) {
    }
}
