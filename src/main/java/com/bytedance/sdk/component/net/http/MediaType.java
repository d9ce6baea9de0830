package com.bytedance.sdk.component.net.http;

import java.nio.charset.Charset;

/** A Content-Type value, over okhttp3.MediaType. */
public final class MediaType {
    final okhttp3.MediaType delegate;

    MediaType(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    /** The parsed type, or null when the text is not a media type. */
    public static MediaType parse(String text) {
        okhttp3.MediaType type = text == null ? null : okhttp3.MediaType.parse(text);
        return type == null ? null : new MediaType(type);
    }

    public String type() {
        return delegate.type();
    }

    public String subtype() {
        return delegate.subtype();
    }

    public Charset charset() {
        return delegate.charset();
    }

    public Charset charset(Charset defaultValue) {
        return delegate.charset(defaultValue);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
