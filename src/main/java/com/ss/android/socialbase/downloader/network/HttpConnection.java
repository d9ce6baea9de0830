package com.ss.android.socialbase.downloader.network;

import java.io.InputStream;

public interface HttpConnection extends HttpResponseCode {

    default InputStream getInputStream() {
        return null;
    }

    default int getResponseCode() {
        return 0;
    }

    default void release() {
    }

    default void close() {
    }

    default String getResponseHeaderField(String arg0) {
        return null;
    }
}
