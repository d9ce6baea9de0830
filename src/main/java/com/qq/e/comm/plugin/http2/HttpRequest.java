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

    void gzipBody();
}
