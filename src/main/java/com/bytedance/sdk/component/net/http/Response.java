package com.bytedance.sdk.component.net.http;

import java.io.Closeable;

/** A response, over okhttp3.Response. */
public final class Response implements Closeable {
    final okhttp3.Response delegate;
    private final Object extra;

    Response(okhttp3.Response delegate, Object extra) {
        this.delegate = delegate;
        this.extra = extra;
    }

    public int code() {
        return delegate.code();
    }

    public String message() {
        return delegate.message();
    }

    public boolean isSuccessful() {
        return delegate.isSuccessful();
    }

    public Headers headers() {
        return new Headers(delegate.headers());
    }

    public String header(String name, String defaultValue) {
        return delegate.header(name, defaultValue);
    }

    public okhttp3.Protocol protocol() {
        return delegate.protocol();
    }

    public Request request() {
        return new Request(delegate.request());
    }

    public ResponseBody body() {
        okhttp3.ResponseBody body = delegate.body();
        return body == null ? null : new ResponseBody(body);
    }

    /** When the request was sent, in ms since the epoch. */
    public long sentRequestTime() {
        return delegate.sentRequestAtMillis();
    }

    /** When the response headers arrived, in ms since the epoch. */
    public long receivedResponseTime() {
        return delegate.receivedResponseAtMillis();
    }

    /** The request's tag, handed back with the response. */
    public Object extra() {
        return extra;
    }

    @Override
    public void close() {
        delegate.close();
    }
}
