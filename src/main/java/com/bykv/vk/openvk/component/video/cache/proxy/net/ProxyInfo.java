package com.bykv.vk.openvk.component.video.cache.proxy.net;

import java.util.Map;

/** An upstream request of the proxy: URL, headers and method (0 GET, 4 HEAD). */
public class ProxyInfo {
    public String url;
    public Map<String, String> headers;
    public int methodCode;
    /** Handles handed to the request executor by the proxy's and the cache's handlers, if any. */
    public Object proxyHandle;
    public Object cacheHandle;
}
