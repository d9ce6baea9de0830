package com.qq.ads.comm.plugin.util;

/** Retries of HTTP requests (HttpUtil.request). */
public final class RetryHelper {
    private RetryHelper() {
    }

    /** How a request that may be retried is retried; kept by the request (HttpRequest.setRetryPolicy). */
    public interface RetryPolicy {
    }
}
