package com.bytedance.sdk.openadsdk.core.webcache.tracking;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The resources preloaded for one page, by URL: each body with its response headers. */
public class MonitorListener {
    public final Map<String, Resource> resources = new ConcurrentHashMap<>();

    public static class Resource {
        public byte[] data;
        private final Map<String, String> headers;

        public Resource(byte[] data, Map<String, String> headers) {
            this.data = data;
            this.headers = headers;
        }

        public Map<String, String> getHeaders() {
            return headers;
        }
    }
}
