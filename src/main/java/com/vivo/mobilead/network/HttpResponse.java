package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

/**
 * A successful HTTP answer as the request parsers see it: the body stream and the headers.
 */
public class HttpResponse {
    public final InputStream inputStream;
    public final InputStream body;
    public final Map<String, String> headers;

    public HttpResponse(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.body = inputStream;
        this.headers = headers;
    }
}
