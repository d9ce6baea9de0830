package com.ss.android.socialbase.downloader.segment;

import com.ss.android.socialbase.downloader.exception.BaseException;

/**
 * The sink a range's worker fills: free buffers come from the pool, and a filled buffer (or the end
 * marker, size -1) goes to the pool's ready queue tagged with the range's ChunkWriter, which
 * SegmentWriter then writes it with.
 */
public class ChunkSinkWrapper implements BufferSink {
    private final BufferPool pool;
    private final ChunkWriter chunkWriter;

    public ChunkSinkWrapper(BufferPool arg0, ChunkWriter arg1) {
        this.pool = arg0;
        this.chunkWriter = arg1;
    }

    @Override
    public BufferNode getBuffer() throws BaseException, InterruptedException {
        return pool.obtainFree();
    }

    @Override
    public void write(BufferNode node) {
        node.writer = chunkWriter;
        pool.putReady(node);
    }
}
