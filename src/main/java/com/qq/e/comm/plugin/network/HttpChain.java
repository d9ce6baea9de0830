package com.qq.e.comm.plugin.network;

import com.qq.e.comm.plugin.http.HttpClient;
import com.qq.e.comm.plugin.http.HttpRequestHolder;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;

import java.util.List;

/** Runs the chain's steps in order; the last step (the connection client) makes the request. */
class HttpChain implements HttpRequestHolder {
    private final int index;
    private final List<HttpClient> clients;
    private final HttpRequest request;

    HttpChain(int index, List<HttpClient> clients, HttpRequest request) {
        this.index = index;
        this.clients = clients;
        this.request = request;
    }

    @Override
    public HttpRequest getRequest() {
        return request;
    }

    @Override
    public HttpResponse proceed(HttpRequest next) throws Exception {
        if (index >= clients.size()) {
            throw new IllegalStateException("no client left for " + next.getUrl());
        }
        return clients.get(index).execute(new HttpChain(index + 1, clients, next));
    }
}
