package com.bytedance.sdk.component.net.http;

import com.bytedance.sdk.component.http.SdkHeaders;

import java.io.Closeable;

/** The response to an SDK request (SdkRequest), over okhttp3.Response. */
public final class SdkResponse implements Closeable {
    final okhttp3.Response delegate;

    SdkResponse(okhttp3.Response delegate) {
        this.delegate = delegate;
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

    public SdkHeaders headers() {
        okhttp3.Headers headers = delegate.headers();
        String[] namesAndValues = new String[headers.size() * 2];
        for (int i = 0; i < headers.size(); i++) {
            namesAndValues[i * 2] = headers.name(i);
            namesAndValues[i * 2 + 1] = headers.value(i);
        }
        return new SdkHeaders(namesAndValues);
    }

    public ResponseBody body() {
        okhttp3.ResponseBody body = delegate.body();
        return body == null ? null : new ResponseBody(body);
    }

    public long requestTime() {
        return delegate.sentRequestAtMillis();
    }

    public long responseTime() {
        return delegate.receivedResponseAtMillis();
    }

    @Override
    public void close() {
        delegate.close();
    }
}
