package com.bytedance.sdk.component.net.http;

import java.io.IOException;

/** An SDK request (SdkRequest) ready to run. */
public final class HttpCall {
    final okhttp3.Call delegate;

    HttpCall(okhttp3.Call delegate) {
        this.delegate = delegate;
    }

    public SdkResponse execute() throws IOException {
        return new SdkResponse(delegate.execute());
    }

    public void enqueue(final HttpCallback callback) {
        delegate.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(HttpCall.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                callback.onResponse(HttpCall.this, new SdkResponse(response));
            }
        });
    }
}
