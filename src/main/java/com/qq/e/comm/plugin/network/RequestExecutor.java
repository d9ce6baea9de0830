package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;

import java.util.concurrent.Future;

/** Runs HTTP requests in the background, by priority. */
public interface RequestExecutor {
    Future<HttpResponse> submit(HttpRequest request);

    Future<HttpResponse> submitWithPriority(HttpRequest request, RequestPriority priority);

    void execute(HttpRequest request, RequestPriority priority, HttpCallback listener);
}
