package com.bykv.vk.openvk.component.video.cache.storage;

import java.io.IOException;

/** Reads a video's bytes at a position, for a MediaDataSource. */
public interface DataLoader {
    int read(long position, byte[] buffer, int offset, int size) throws IOException;

    long getSize() throws IOException;

    void close() throws IOException;
}
