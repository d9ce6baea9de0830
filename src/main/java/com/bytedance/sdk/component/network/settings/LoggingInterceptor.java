package com.bytedance.sdk.component.network.settings;

import com.bytedance.sdk.component.net.http.Interceptor;
import com.bytedance.sdk.component.network.util.NetLogger;
import com.bytedance.sdk.component.utils.LogUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** Logs each request's method, URL, status and time when the network log is at DEBUG. */
public class LoggingInterceptor implements Interceptor {
    private volatile int clientId;

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!NetLogger.isLoggable(NetLogger.Level.DEBUG)) {
            return chain.proceed(request);
        }
        long start = System.currentTimeMillis();
        try {
            Response response = chain.proceed(request);
            LogUtils.debug("NetClient-" + clientId, request.method() + " " + request.url() + " -> "
                    + response.code() + " in " + (System.currentTimeMillis() - start) + " ms");
            return response;
        } catch (IOException e) {
            LogUtils.debug("NetClient-" + clientId, request.method() + " " + request.url() + " failed", e);
            throw e;
        }
    }
}
