package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.http.HttpUtilImpl;

/**
 * Holds the HTTP client the SDK's request tasks go through; the built-in HttpURLConnection client.
 */
public final class HttpEnv {
    private final IHttpUtil httpUtil = HttpUtilImpl.getInstance();

    private HttpEnv() {
    }

    static final class Holder {
        private static final HttpEnv INSTANCE = new HttpEnv();
    }

    public static HttpEnv getInstance() {
        return Holder.INSTANCE;
    }

    public IHttpUtil getHttpUtil() {
        return httpUtil;
    }
}
