package com.bytedance.sdk.openadsdk.core.net;

import com.bytedance.sdk.component.download.HttpResponse;
import com.bytedance.sdk.component.download.file.HttpRequest;
import com.bytedance.sdk.component.network.NetworkClient;
import com.bytedance.sdk.component.stats.api.network.NetResponse;
import com.bytedance.sdk.component.stats.api.network.NetworkExecutor;

import java.io.IOException;

/** One event-log upload made on the SDK's network client: a POST of its body to its URL. */
public class NetworkExecutorImpl implements NetworkExecutor {
    private final HttpRequest request;

    public NetworkExecutorImpl(NetworkClient client) {
        request = client.newHttpRequest();
    }

    @Override
    public void setUrl(String url) {
        request.setUrl(url);
    }

    @Override
    public void addHeader(String name, String value) {
        request.addHeader(name, value);
    }

    @Override
    public void setBody(String contentType, byte[] body) {
        request.setBytesBody(contentType, body);
    }

    @Override
    public void setJsonBody(String json) {
        request.setStringBody(json);
    }

    @Override
    public NetResponse execute() {
        return new RequestWrapper(request.execute());
    }

    @Override
    public void enqueue(final NetworkExecutor.Callback callback) {
        request.execute(new com.bytedance.sdk.component.download.callback.Callback() {
            @Override
            public void onFailure(HttpRequest httpRequest, IOException e) {
                callback.onFailure(NetworkExecutorImpl.this, e);
            }

            @Override
            public void onResponse(HttpRequest httpRequest, HttpResponse response) {
                callback.onResponse(NetworkExecutorImpl.this, new RequestWrapper(response));
            }
        });
    }
}
