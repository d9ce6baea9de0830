package com.bytedance.sdk.component.image.request;

import android.content.Context;

import com.bytedance.sdk.component.ci.http.UrlFetcher;
import com.bytedance.sdk.component.image.ServiceConfig;
import com.bytedance.sdk.component.image.executor.ExecutorFactory;
import com.bytedance.sdk.component.image.impl.config.ServiceConfigBuilder;

/** The settings used when the service is created without any: a small pool, HttpURLConnection. */
public class DefaultServiceConfig {
    public static ServiceConfig create(Context context) {
        return new ServiceConfigBuilder()
                .setExecutor(ExecutorFactory.newExecutor())
                .setNetworkCall(new UrlFetcher())
                .build();
    }
}
