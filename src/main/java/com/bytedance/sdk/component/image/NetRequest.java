package com.bytedance.sdk.component.image;

/** One network fetch of an image. */
public class NetRequest {
    private final String url;
    private final boolean extractHeaders;
    private final boolean timingEnabled;
    private final Transformer listener;

    public NetRequest(String url, boolean extractHeaders, boolean timingEnabled, Transformer listener) {
        this.url = url;
        this.extractHeaders = extractHeaders;
        this.timingEnabled = timingEnabled;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public boolean shouldExtractHeaders() {
        return extractHeaders;
    }

    public boolean isTimingEnabled() {
        return timingEnabled;
    }

    public Transformer getListener() {
        return listener;
    }
}
