package com.bytedance.sdk.component.stats.api.network;

import java.io.IOException;

/** One HTTP request of the event log, made by the app's network (a new one for each call). */
public interface NetworkExecutor {
    void setUrl(String url);

    void addHeader(String name, String value);

    void setBody(String contentType, byte[] body);

    void setJsonBody(String json);

    NetResponse execute();

    void enqueue(Callback callback);

    interface Callback {
        void onResponse(NetworkExecutor call, NetResponse response);

        void onFailure(NetworkExecutor call, IOException e);
    }
}
