package com.bytedance.sdk.component.net.http;

import android.os.Bundle;

import com.bytedance.sdk.component.http.SdkRequest;
import com.bytedance.sdk.component.net.core.SdkRequestBody;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The SDK's HTTP client, carried out by okhttp. It runs okhttp-style requests (Request) and the
 * SDK's own requests (SdkRequest). With allowed hosts set, a request to any other host fails.
 */
public class HttpClient {
    final OkHttpClient client;
    private final Bundle extras;
    private final Set<String> allowedHosts;
    /** Runs on every hop of a call, so a redirect is held to the allowed hosts as the first request is. */
    private final okhttp3.Interceptor hostCheck = chain -> {
        try {
            checkHost(chain.request().url());
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage());
        }
        return chain.proceed(chain.request());
    };

    HttpClient(Builder builder) {
        this.client = builder.builder.addNetworkInterceptor(hostCheck).build();
        // a later client from the same builder adds its own
        builder.builder.networkInterceptors().remove(hostCheck);
        this.extras = builder.extras;
        this.allowedHosts = builder.allowedHosts == null ? null : Collections.unmodifiableSet(new HashSet<>(builder.allowedHosts));
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    private void checkHost(okhttp3.HttpUrl url) {
        if (allowedHosts != null && !allowedHosts.isEmpty() && !allowedHosts.contains(url.host())) {
            throw new IllegalArgumentException("host not allowed: " + url.host());
        }
    }

    public okhttp3.Dispatcher dispatcher() {
        return client.dispatcher();
    }

    public Call newCall(Request request) {
        checkHost(request.delegate.url());
        return new Call(client.newCall(request.delegate));
    }

    public HttpCall newCall(SdkRequest request) {
        okhttp3.Request converted = convert(request);
        checkHost(converted.url());
        return new HttpCall(client.newCall(converted));
    }

    static okhttp3.Request convert(SdkRequest request) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url().delegate);
        Map<String, List<String>> headers = request.headers();
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (header.getKey() == null || header.getValue() == null) {
                    continue;
                }
                for (String value : header.getValue()) {
                    try {
                        builder.addHeader(header.getKey(), value == null ? "" : value);
                    } catch (IllegalArgumentException e) {
                        // okhttp takes only printable ASCII header names and values; such a header is left out
                    }
                }
            }
        }
        if (request.tag() != null) {
            builder.tag(request.tag());
        }
        okhttp3.RequestBody okBody = convertBody(request.requestBody());
        String method = request.method() == null ? (okBody == null ? "GET" : "POST") : request.method();
        builder.method(method, okBody);
        return builder.build();
    }

    /** The body of an SDK request as okhttp writes it (null for none); bytes go as one form-data part. */
    public static okhttp3.RequestBody convertBody(SdkRequestBody body) {
        okhttp3.RequestBody okBody = null;
        if (body != null) {
            okhttp3.MediaType type = body.mediaType == null ? null : okhttp3.MediaType.parse(body.mediaType.toString());
            if (body.type == SdkRequestBody.BodyType.TEXT) {
                okBody = okhttp3.RequestBody.create(type, body.text == null ? "" : body.text);
            } else if (body.type == SdkRequestBody.BodyType.BYTES) {
                okBody = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                        .addFormDataPart(body.getName(), body.getFileName(),
                                okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"),
                                        body.content == null ? new byte[0] : body.content))
                        .build();
            } else {
                okBody = okhttp3.RequestBody.create(type, body.content == null ? new byte[0] : body.content);
            }
        }
        return okBody;
    }

    public static class Builder {
        final OkHttpClient.Builder builder;
        Bundle extras;
        Set<String> allowedHosts;

        public Builder() {
            builder = new OkHttpClient.Builder();
        }

        /** A builder for a client known by the given name (used in logs only). */
        public Builder(String name) {
            this();
        }

        Builder(HttpClient client) {
            builder = client.client.newBuilder();
            // the new client adds its own host check
            builder.networkInterceptors().remove(client.hostCheck);
            extras = client.extras;
            allowedHosts = client.allowedHosts;
        }

        public Builder connectTimeout(long timeout, TimeUnit unit) {
            builder.connectTimeout(timeout, unit);
            return this;
        }

        public Builder readTimeout(long timeout, TimeUnit unit) {
            builder.readTimeout(timeout, unit);
            return this;
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            builder.writeTimeout(timeout, unit);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            builder.addInterceptor(interceptor);
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setAllowedHosts(Set<String> hosts) {
            this.allowedHosts = hosts;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
