package com.qq.e.comm.plugin.network.interceptor;

import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.http.HttpClient;
import com.qq.e.comm.plugin.http.HttpRequestHolder;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;

/** In debug builds of the app: logs each request and its status and time. */
public class DebugHandler implements HttpClient {
    private static final String TAG = "HttpDebug";

    @Override
    public HttpResponse execute(HttpRequestHolder holder) throws Exception {
        HttpRequest request = holder.getRequest();
        long start = System.currentTimeMillis();
        Logger.debug(TAG, "%s %s", request.getMethod(), request.buildFullUrl());
        HttpResponse response = holder.proceed(request);
        Logger.debug(TAG, "%d in %d ms: %s", response == null ? -1 : response.getStatusCode(),
                System.currentTimeMillis() - start, request.getUrl());
        return response;
    }
}
