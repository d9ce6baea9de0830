package com.ss.android.checksum;

import java.io.IOException;

public interface DataSource {

    long length() throws IOException;

    void close() throws IOException;

    default int read(byte[] arg0, int arg1, int arg2) throws IOException {
        return 0;
    }

    default void seek(long arg0, long arg1) throws IOException {
    }
}
