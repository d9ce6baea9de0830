package com.efs.sdk.net.intercept;

import java.io.IOException;
import java.io.InputStream;

/**
 * Hook the app's HTTP stack calls for each request: the request, the response, the response body
 * stream (which the interceptor may wrap) and the end of the exchange.
 */
public interface NetInterceptor {
    void onRequest(RequestInfo requestInfo);

    void onResponse(ResponseInfo responseInfo);

    InputStream onStream(String url, String tag, String contentEncoding, InputStream inputStream);

    void onComplete();

    /** What the HTTP stack tells about an outgoing request. */
    interface RequestInfo {
        String url();

        String method();

        String contentType();

        int headerCount();

        String headerName(int index);

        String headerValue(int index);

        byte[] body() throws IOException;
    }

    /** What the HTTP stack tells about a response. */
    interface ResponseInfo {
        String url();

        int statusCode();

        int headerCount();

        String headerName(int index);

        String headerValue(int index);
    }
}
