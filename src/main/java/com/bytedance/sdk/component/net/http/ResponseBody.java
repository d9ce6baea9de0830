package com.bytedance.sdk.component.net.http;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/** A response body, over okhttp3.ResponseBody; it can be read once. */
public final class ResponseBody implements Closeable {
    final okhttp3.ResponseBody delegate;

    ResponseBody(okhttp3.ResponseBody delegate) {
        this.delegate = delegate;
    }

    public MediaType contentType() {
        okhttp3.MediaType type = delegate.contentType();
        return type == null ? null : new MediaType(type);
    }

    public long contentLength() {
        return delegate.contentLength();
    }

    public InputStream byteStream() {
        return delegate.byteStream();
    }

    public byte[] bytes() throws IOException {
        return delegate.bytes();
    }

    public String string() throws IOException {
        return delegate.string();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
