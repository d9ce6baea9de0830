package com.efs.sdk.base.core.util.http;

import com.efs.sdk.base.http.AbsHttpListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one POST request: the address, headers, parameters and the listener of its reply. The
 * task's params map is what HttpRequestTask hands HttpUtilImpl, which sends it as request headers;
 * the parameters stay in its headers map, which ConfigHttpListener copies into the reply's extra.
 */
public final class HttpRequestBuilder {
    public final HttpRequestTask request = new HttpRequestTask();
    private AbsHttpListener listener;

    public HttpRequestBuilder(String url) {
        request.url = url;
        request.params = new HashMap<>();
        request.headers = new HashMap<>();
    }

    public HttpRequestBuilder headers(Map<String, String> headers) {
        request.params.putAll(headers);
        return this;
    }

    public HttpRequestBuilder addParam(String key, String value) {
        request.headers.put(key, value);
        return this;
    }

    public HttpRequestBuilder listener(AbsHttpListener httpListener) {
        listener = httpListener;
        return this;
    }

    public HttpRequestCall build() {
        HttpRequestCall call = new HttpRequestCall(request);
        call.listener = listener;
        return call;
    }
}
