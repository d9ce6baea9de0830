package com.bytedance.sdk.component.net.core;

import com.bytedance.sdk.component.http.SdkHeaders;

import java.io.IOException;

/** The response to a NetCall, as each back end reads it. */
public abstract class NetResponse {
    public abstract long getContentLength();

    public abstract long getReceivedLength();

    public abstract int getResponseCode();

    public abstract boolean isSuccessful();

    public abstract String getMessage() throws IOException;

    public abstract NetResponseBody getBody();

    public abstract SdkHeaders getHeaders();

    public abstract String getHeader(String key);

    public abstract String getHeaderOr(String key, String defaultValue);

    public abstract void close();

    public abstract NetProtocol getProtocol();

    public abstract BodyWrapper getBodyWrapper();
}
