package com.ss.android.socialbase.downloader.network;

import java.io.IOException;
import java.io.InputStream;

/** An open download request: the response plus its body stream. */
public interface HttpConnection extends HttpResponseCode {

    InputStream getInputStream() throws IOException;

    @Override
    String getResponseHeaderField(String name);

    @Override
    default String getHeader(String name) {
        return getResponseHeaderField(name);
    }

    default void release() {
    }

    default String getConnectionInfo() {
        return null;
    }
}
