package com.bytedance.crash.core.net;

/** One report request: URL, method and body. */
public class Request {
    final String url;
    final boolean post;
    final byte[] body;

    Request(Builder builder) {
        this.url = builder.url;
        this.post = builder.post;
        this.body = builder.body;
    }

    public static class Builder {
        private String url;
        private boolean post;
        private byte[] body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setPost(boolean post) {
            this.post = post;
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
