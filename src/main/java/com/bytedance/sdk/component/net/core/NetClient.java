package com.bytedance.sdk.component.net.core;

import com.bytedance.sdk.component.http.SdkRequest;
import com.bytedance.sdk.component.net.http.HttpClient;

/**
 * A client of the SDK's net layer: it turns SDK requests (SdkRequest) into calls and runs them on
 * its dispatcher. ClientFactory makes one over HttpURLConnection or over the HTTP client.
 */
public abstract class NetClient {
    private int connectTimeout;
    private int readTimeout;

    protected NetClient(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    /** The HTTP client built from this builder keeps its own time-outs. */
    protected NetClient(HttpClient.Builder builder) {
    }

    /** Connect time-out in ms. */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /** Read time-out in ms. */
    public int getReadTimeout() {
        return readTimeout;
    }

    public abstract Dispatcher getCall();

    public abstract NetCall convertRequest(SdkRequest request);

    public static class Builder {
        int connectTimeout = 10000;
        int readTimeout = 10000;
    }
}
