package com.bytedance.sdk.openadsdk.upload;

/** A material file to fetch: its URL and the key its cached copy goes under (empty: the URL's). */
public class UploadRequest {
    private final String url;
    private final String key;

    public UploadRequest(String url, String key) {
        this.url = url;
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }
}
