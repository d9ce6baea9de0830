package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

/**
 * A successful HTTP answer as the request parsers see it: the body stream and the headers.
 */
public class HttpResponse2 {
    public final InputStream inputStream;
    public final InputStream body;
    public final Map<String, String> headers;

    public HttpResponse2(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.body = inputStream;
        this.headers = headers;
    }
}
