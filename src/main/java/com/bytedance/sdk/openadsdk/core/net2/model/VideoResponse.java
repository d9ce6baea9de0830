package com.bytedance.sdk.openadsdk.core.net2.model;

/** The outcome of a material fetch: its status code and the URL it came from. */
public class VideoResponse {
    private final int code;
    private final String url;

    public VideoResponse(int code, String url) {
        this.code = code;
        this.url = url;
    }

    public boolean isSuccess() {
        return code >= 200 && code < 300;
    }

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
