package com.bytedance.sdk.component.net.core;

import com.bytedance.sdk.component.http.SdkMediaType;

import java.io.InputStream;

/** The body of a NetResponse; it can be read once. */
public abstract class NetResponseBody {
    public abstract long getContentLength();

    public abstract String readString();

    public abstract void close();

    public abstract InputStream getInputStream();

    public abstract byte[] readBytes();

    public abstract SdkMediaType getContentType();
}
