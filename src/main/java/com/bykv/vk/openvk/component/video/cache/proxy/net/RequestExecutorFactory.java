package com.bykv.vk.openvk.component.video.cache.proxy.net;

/** Gives the proxy's request executor: one over the HTTP client. */
public class RequestExecutorFactory {
    private static final RequestExecutorFactory INSTANCE = new RequestExecutorFactory();

    public static RequestExecutorFactory getInstance() {
        return INSTANCE;
    }

    public RequestExecutor getExecutor() {
        return new NetworkRequestExecutor();
    }
}
