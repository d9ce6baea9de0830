package com.bytedance.sdk.component.net.core.adapter.clientstack;

import com.bytedance.sdk.component.net.core.Dispatcher;
import com.bytedance.sdk.component.net.http.HttpClient;

import java.util.concurrent.ExecutorService;

/** The HTTP client's own dispatcher, seen as the net layer's Dispatcher. */
class ClientDispatcher extends Dispatcher {
    private final okhttp3.Dispatcher dispatcher;

    ClientDispatcher(HttpClient client) {
        this.dispatcher = client.dispatcher();
    }

    @Override
    public ExecutorService getExecutorService() {
        return dispatcher.executorService();
    }

    @Override
    public void setIdleLimit(int t) {
        dispatcher.setMaxRequestsPerHost(t);
    }

    @Override
    public void setMaxRequests(int t) {
        dispatcher.setMaxRequests(t);
    }

    @Override
    public int getMaxRequests() {
        return dispatcher.getMaxRequests();
    }
}
