package com.qq.e.comm.plugin.http2;

import java.io.IOException;

/** A response of the SDK's HTTP clients. */
public interface HttpResponse {
    int getStatusCode();

    String getHeader(String key);

    String getBodyString() throws IOException;

    void close() throws IOException;
}
