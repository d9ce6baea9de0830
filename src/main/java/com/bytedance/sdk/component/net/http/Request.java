package com.bytedance.sdk.component.net.http;

/** A request, over okhttp3.Request. */
public final class Request {
    final okhttp3.Request delegate;

    Request(okhttp3.Request delegate) {
        this.delegate = delegate;
    }

    public String url() {
        return delegate.url().toString();
    }

    @Override
    public String toString() {
        return url();
    }

    public static final class Builder {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public Builder url(HttpUrl url) {
            builder.url(url.delegate);
            return this;
        }

        public Builder header(String name, String value) {
            builder.header(name, value);
            return this;
        }

        public Builder addHeader(String name, String value) {
            builder.addHeader(name, value);
            return this;
        }

        public Builder tag(Object tag) {
            builder.tag(tag);
            return this;
        }

        public Builder cacheControl(CacheControl cacheControl) {
            builder.cacheControl(cacheControl.delegate);
            return this;
        }

        public Builder get() {
            builder.get();
            return this;
        }

        public Builder method(String method, RequestBody body) {
            builder.method(method, body == null ? null : body.delegate);
            return this;
        }

        public Builder post(RequestBody body) {
            builder.post(body.delegate);
            return this;
        }

        public Request build() {
            return new Request(builder.build());
        }
    }
}
