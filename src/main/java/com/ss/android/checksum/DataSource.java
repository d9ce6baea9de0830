package com.ss.android.checksum;

import java.io.IOException;

public interface DataSource {

    long length() throws IOException;

    void close() throws IOException;

    default int read(byte[] buffer, int offset, int count) throws IOException {
        return 0;
    }

    default void seek(long position, long size) throws IOException {
    }
}
