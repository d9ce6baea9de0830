package com.ss.android.socialbase.downloader.prefetch;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.segment.BufferNode;
import java.io.IOException;

public interface BufferSource {

    default BufferNode getBuffer() throws BaseException, InterruptedException {
        return null;
    }

    default void cancel() {
    }

    default void write(BufferNode arg0) throws IOException {
    }

    default void releaseBuffer(BufferNode arg0) {
    }
}
