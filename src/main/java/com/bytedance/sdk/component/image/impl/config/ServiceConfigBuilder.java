package com.bytedance.sdk.component.image.impl.config;

import com.bytedance.sdk.component.cache.CacheConfig;
import com.bytedance.sdk.component.image.NetworkCall;
import com.bytedance.sdk.component.image.ServiceConfig;

import java.util.concurrent.ExecutorService;

public class ServiceConfigBuilder {
    private CacheConfig diskCache;
    private ExecutorService executor;
    private NetworkCall networkCall;

    public ServiceConfigBuilder setDiskCache(CacheConfig diskCache) {
        this.diskCache = diskCache;
        return this;
    }

    public ServiceConfigBuilder setExecutor(ExecutorService executor) {
        this.executor = executor;
        return this;
    }

    public ServiceConfigBuilder setNetworkCall(NetworkCall networkCall) {
        this.networkCall = networkCall;
        return this;
    }

    public ServiceConfig build() {
        return new ServiceConfig(diskCache, executor, networkCall);
    }
}
