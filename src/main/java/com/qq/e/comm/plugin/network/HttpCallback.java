package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;

/** The result of a request run by the TaskExecutor: its response, or the exception. */
public interface HttpCallback {
    void onResponse(HttpRequest request, HttpResponse response);

    /** The request failed; callers that only want responses ignore failures. */
    default void handleException(HttpRequest request, Exception exception) {
    }
}
