package com.qq.e.comm.plugin.http2;

import com.qq.ads.comm.plugin.util.AdPolicy;

import java.util.Map;

/** An HTTP request of the SDK's clients: URL, method, headers, query, body and send options. */
public interface HttpRequest {

    enum HttpMethod {
        GET, POST
    }

    int getReadTimeout();

    int getConnectTimeout();

    /** Sets the connect and read timeouts (milliseconds). */
    void setTimeout(int timeoutMs);

    void setUseCache(boolean useCache);

    boolean isUseCache();

    void setFollowRedirects(boolean followRedirects);

    boolean isFollowRedirects();

    String getUrl();

    HttpMethod getMethod();

    void addHeader(String name, String value);

    Map<String, String> getReadOnlyHeaders();

    void setPriority(int priority);

    int getPriority();

    void setPolicy(AdPolicy.Policy policy);

    AdPolicy.Policy getPolicy();

    String buildFullUrl();

    void addQueryParam(String key, String value);

    Map<String, String> getReadOnlyQueryParams();

    byte[] getBody() throws Exception;

    void setExtras(Map<String, String> extras);

    Map<String, String> getExtras();

    void setFromCache(boolean fromCache);

    boolean isFromCache();

    boolean isCancelled();

    void setCancelled(boolean cancelled);

    void setShouldRetry(boolean shouldRetry);

    boolean isShouldRetry();

    void setRetryPolicy(com.qq.ads.comm.plugin.util.RetryHelper.RetryPolicy retryPolicy);

    void gzipBody();

    /** Whether the request goes out on a network bound by the policy (AdPolicy). */
    boolean useBoundNetwork();

    void setUseBoundNetwork(boolean bound);

    /** Whether the executor closes the response after the callback has read it. */
    boolean shouldCloseResponse();

    /** Whether the body is sent in chunked streaming mode. */
    boolean isChunked();

    boolean isChunkedStreaming();

    /** Whether the host is resolved through the SDK's DNS cache first. */
    boolean shouldResolveConnection();

    /** Whether the network is checked before connecting. */
    boolean needsConnectionCheck();

    /** True until the request is cancelled. */
    boolean isSucceeded();

    Object getRequestTag();

    void setRequestTag(Object tag);

    Object getAttachment();

    void setAttachment(Object attachment);

    /** The response read from the opened connection. */
    HttpResponse fetch(java.net.HttpURLConnection connection) throws java.io.IOException;
}
