package com.bykv.vk.openvk.component.video.cache.proxy.net;

/** Gives the proxy's request executor: the HTTP client one unless another has been set. */
public class RequestExecutorFactory {
    private static final RequestExecutorFactory INSTANCE = new RequestExecutorFactory();
    private volatile RequestExecutor executor;

    public static RequestExecutorFactory getInstance() {
        return INSTANCE;
    }

    public void setExecutor(RequestExecutor executor) {
        this.executor = executor;
    }

    public RequestExecutor getExecutor() {
        RequestExecutor current = executor;
        return current != null ? current : new NetworkRequestExecutor();
    }
}
