package com.bytedance.sdk.component.image;

import com.bytedance.sdk.component.cache.CacheConfig;

import java.util.concurrent.ExecutorService;

/** Settings of the image service: its disk cache, executor and network call. */
public class ServiceConfig {
    private final CacheConfig diskCache;
    private final ExecutorService executor;
    private final NetworkCall networkCall;

    public ServiceConfig(CacheConfig diskCache, ExecutorService executor, NetworkCall networkCall) {
        this.diskCache = diskCache;
        this.executor = executor;
        this.networkCall = networkCall;
    }

    public CacheConfig getDiskCache() {
        return diskCache;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public NetworkCall getNetworkCall() {
        return networkCall;
    }
}
