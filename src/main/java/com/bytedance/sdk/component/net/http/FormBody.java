package com.bytedance.sdk.component.net.http;

/** A form-encoded request body. */
public final class FormBody extends RequestBody {
    FormBody(okhttp3.FormBody delegate) {
        super(delegate);
    }

    public static final class Builder {
        private final okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();

        public Builder add(String name, String value) {
            builder.add(name, value == null ? "" : value);
            return this;
        }

        public FormBody build() {
            return new FormBody(builder.build());
        }
    }
}
