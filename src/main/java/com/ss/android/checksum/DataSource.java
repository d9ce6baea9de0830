package com.ss.android.checksum;

import java.io.IOException;

public interface DataSource {

    long length() throws IOException;

    void close() throws IOException;

    default int read(Object arg0, Object arg1, Object arg2) throws IOException {
        return 0;
    }

    default void seek(Object arg0, Object arg1) throws IOException {
    }
}
