package com.bytedance.sdk.component.image;

import java.util.Map;

/** A loaded image (Bitmap or bytes) with the response headers. */
public class ImageResult<T> {
    private T result;
    private final String url;
    private final Map<String, String> headers;
    private final boolean gif;

    public ImageResult(T result, String url, Map<String, String> headers, boolean gif) {
        this.result = result;
        this.url = url;
        this.headers = headers;
        this.gif = gif;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isGif() {
        return gif;
    }
}
