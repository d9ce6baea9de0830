package com.bytedance.sdk.component.net.http;

/** A request body, over okhttp3.RequestBody. */
public class RequestBody {
    final okhttp3.RequestBody delegate;

    RequestBody(okhttp3.RequestBody delegate) {
        this.delegate = delegate;
    }

    public static RequestBody create(MediaType type, String content) {
        return new RequestBody(okhttp3.RequestBody.create(type == null ? null : type.delegate, content == null ? "" : content));
    }

    public static RequestBody create(MediaType type, byte[] content) {
        return new RequestBody(okhttp3.RequestBody.create(type == null ? null : type.delegate, content == null ? new byte[0] : content));
    }
}
