package com.bytedance.sdk.component.net.http;

/** Sees each request and response of a client; the chain is okhttp's. */
public interface Interceptor extends okhttp3.Interceptor {
}
