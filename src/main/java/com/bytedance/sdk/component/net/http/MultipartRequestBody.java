package com.bytedance.sdk.component.net.http;

/** A multipart request body, over okhttp3.MultipartBody. */
public final class MultipartRequestBody extends RequestBody {
    public static final MediaType FORM = new MediaType(okhttp3.MultipartBody.FORM);

    MultipartRequestBody(okhttp3.MultipartBody delegate) {
        super(delegate);
    }

    public static final class Builder {
        private final okhttp3.MultipartBody.Builder builder = new okhttp3.MultipartBody.Builder();

        public Builder setType(MediaType type) {
            builder.setType(type.delegate);
            return this;
        }

        public Builder addFormDataPart(String name, String fileName, RequestBody body) {
            builder.addFormDataPart(name, fileName, body.delegate);
            return this;
        }

        public MultipartRequestBody build() {
            return new MultipartRequestBody(builder.build());
        }
    }
}
