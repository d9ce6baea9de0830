package com.bytedance.sdk.component.net.core.adapter.urlconnection;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** A response stream that lets its connection go when it is closed. */
class ConnectionInputStream extends FilterInputStream {
    private final HttpURLConnection connection;

    ConnectionInputStream(InputStream in, HttpURLConnection connection) {
        super(in);
        this.connection = connection;
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            connection.disconnect();
        }
    }
}
