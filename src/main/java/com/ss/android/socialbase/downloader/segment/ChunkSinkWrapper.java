package com.ss.android.socialbase.downloader.segment;

public class ChunkSinkWrapper implements BufferSink {

    public ChunkSinkWrapper(BufferPool arg0, ChunkWriter arg1) {
    }
}
