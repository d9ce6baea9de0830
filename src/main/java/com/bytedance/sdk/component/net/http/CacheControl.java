package com.bytedance.sdk.component.net.http;

/** Cache-Control directives of a request, over okhttp3.CacheControl. */
public final class CacheControl {
    final okhttp3.CacheControl delegate;

    CacheControl(okhttp3.CacheControl delegate) {
        this.delegate = delegate;
    }

    public static final class Builder {
        private final okhttp3.CacheControl.Builder builder = new okhttp3.CacheControl.Builder();

        public Builder noStore() {
            builder.noStore();
            return this;
        }

        public Builder noCache() {
            builder.noCache();
            return this;
        }

        public CacheControl build() {
            return new CacheControl(builder.build());
        }
    }
}
