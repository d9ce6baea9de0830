/*
 * Sends the stored body as a POST, either blocking through execute() or asynchronously through
 * execute(Callback), and turns the network response into an HttpResponse. Each body setter
 * overwrites requestBody, so only the last one called is sent, and a request with no URL or no
 * body is never sent. Both paths copy the response headers into a map and then read the body one
 * of three ways: raw bytes only, bytes plus text decoded with the response charset when decodeBody
 * is set, or text alone. They then attach the response's extra data. The blocking path reports
 * failures as HttpResponse objects with codes 5000 or 5001, while the asynchronous path reports
 * them through the callback's onFailure.
 */
package com.bytedance.sdk.component.download.file;

import android.text.TextUtils;

import com.bytedance.sdk.component.download.HttpResponse;
import com.bytedance.sdk.component.download.callback.Callback;
import com.bytedance.sdk.component.net.util.HeaderChecker;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.net.http.Call;
import com.bytedance.sdk.component.net.http.FormBody;
import com.bytedance.sdk.component.net.http.Headers;
import com.bytedance.sdk.component.net.http.HttpCallback;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.http.MediaType;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.RequestBody;
import com.bytedance.sdk.component.net.http.Response;
import com.bytedance.sdk.component.net.http.ResponseBody;
import com.bytedance.sdk.component.net.http.util.StringFormatter;
import com.common.decrypt_string;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequest extends BaseRequest {
    /**
     * Null until one of the set*Body methods runs; both execute methods refuse to send while it is
     * still null.
     */
    RequestBody requestBody;

    public HttpRequest(HttpClient httpClient) {
        super(httpClient);
        requestBody = null;
    }

    /**
     * A null or empty body is replaced by a fixed string from decrypt_string before being wrapped
     * with a media type that also comes from decrypt_string.
     */
    public void setStringBody(String body) {
        if (TextUtils.isEmpty(body)) {
            body = decrypt_string.decrypt(new int[]{60539, 0, 6});
        }
        requestBody = RequestBody.create(MediaType.parse(decrypt_string.decrypt(new int[]{47664, 81, 64, 64, 92, 89, 83, 81, 68, 89, 95, 94, 31, 90, 67, 95, 94, 11, 16, 83, 88, 81, 66, 67, 85, 68, 13, 69, 68, 86, 29, 8})), body);
    }

    /**
     * A null JSONObject is sent as a fixed string from decrypt_string instead of its toString
     * output.
     */
    public void setJsonBody(JSONObject body) {
        String jsonBody = body != null ? body.toString() : decrypt_string.decrypt(new int[]{56958, 5, 3});
        requestBody = RequestBody.create(MediaType.parse(decrypt_string.decrypt(new int[]{62625, 192, 209, 209, 205, 200, 194, 192, 213, 200, 206, 207, 142, 203, 210, 206, 207, 154, 129, 194, 201, 192, 211, 210, 196, 213, 156, 212, 213, 199, 140, 153})), jsonBody);
    }

    /**
     * With a null or empty map an empty form body is still built, so requestBody becomes non-null
     * and execute will send it.
     */
    public void setFormBody(Map<String, String> formParams) {
        FormBody.Builder builder = new FormBody.Builder();
        if (formParams != null && !formParams.isEmpty()) {
            for (String key : formParams.keySet()) {
                builder.add(key, formParams.get(key));
            }
        }
        requestBody = builder.build();
    }

    /**
     * The caller's content type string and bytes are wrapped as given.
     */
    public void setBytesBody(String contentType, byte[] data) {
        requestBody = RequestBody.create(MediaType.parse(contentType), data);
    }

    @Override
    public HttpResponse execute() {
        // Both values come from decrypt_string; the first is the response header name whose value
        // is lower-cased below, and the second is the log tag.
        String contentEncodingKey = decrypt_string.decrypt(new int[]{62797, 46, 34, 35, 57, 40, 35, 57, 96, 57, 52, 61, 40});
        String logTag = decrypt_string.decrypt(new int[]{17172, 68, 123, 103, 96, 81, 108, 113, 119, 97, 96, 123, 102});
        try {
            Request.Builder request = new Request.Builder();
            // With no URL nothing is sent; a failed HttpResponse with code 5000, no headers and
            // both timestamps set to 1 is returned instead.
            if (TextUtils.isEmpty(super.url)) {
                Logger.log(logTag, decrypt_string.decrypt(new int[]{26911, 122, 103, 122, 124, 106, 107, 122, 37, 63, 74, 109, 115, 63, 118, 108, 63, 90, 114, 111, 107, 102}));
                return new HttpResponse(false, 5000, decrypt_string.decrypt(new int[]{26718, 11, 12, 18, 1, 16, 11, 18, 18, 1, 19, 13, 25}), null, decrypt_string.decrypt(new int[]{28850, 231, 224, 254, 237, 252, 231, 254, 254, 237, 240, 253, 246, 235}), 1L, 1L);
            }
            request.url(super.url);
            // Headers and the request id tag are applied only when a body exists, and the request
            // is always sent as a POST.
            if (this.requestBody != null) {
                applyHeaders(request);
                request.tag(getRequestId());
                // A new Request is built on every call, so two calls to execute send two requests
                // carrying the same id tag.
                Request rq = request.post(this.requestBody).build();
                // Blocks the calling thread until the client returns; any exception thrown from
                // here on ends in the catch block below.
                Response response = client.newCall(rq).execute();
                // A null response reaches the caller as null rather than as a failed HttpResponse.
                if (response == null) {
                    return null;
                }
                Map<String, String> headers = new HashMap<>();
                Headers oHeadersRes = response.headers();
                if (oHeadersRes != null) {
                    // Headers are read by index into a map, so repeated names keep only the last
                    // value.
                    for (int i = 0; i < oHeadersRes.size(); i++) {
                        String key = oHeadersRes.name(i);
                        String value = oHeadersRes.value(i);
                        headers.put(key, value);
                        // A header whose name matches contentEncodingKey ignoring case is stored a
                        // second time under that exact key with a lower-cased value; a null value
                        // becomes a string from decrypt_string. A name that differs only in case
                        // therefore leaves two entries, the original and the normalized one.
                        if (key != null && key.equalsIgnoreCase(contentEncodingKey)) {
                            value = value == null ? decrypt_string.decrypt(new int[]{46397}) : value.toLowerCase();
                            headers.put(contentEncodingKey, value);
                        }
                    }
                }
                HttpResponse httpResponse;
                // The body is read exactly once in whichever branch runs, and the chosen branch
                // decides whether the result carries bytes, text or both.
                if (HeaderChecker.containsHeaderFlag(headers)) {
                    // Only the raw bytes are kept, no decoded text
                    byte[] bytes = response.body().bytes();
                    httpResponse = new HttpResponse(response.isSuccessful(), response.code(), response.message(), headers, null, response.sentRequestTime(), response.receivedResponseTime());
                    httpResponse.setBytes(bytes);
                } else if (decodeBody) {
                    byte[] responseBytes = response.body().bytes();
                    // Falls back to StringFormatter.DEFAULT_CHARSET when the body has no content
                    // type or when resolving the charset fails.
                    Charset charset = charsetOf(mediaTypeOf(response.body()));
                    String bodyText = new String(responseBytes, charset);
                    httpResponse = new HttpResponse(
                            response.isSuccessful(),
                            response.code(),
                            response.message(),
                            headers,
                            bodyText,
                            response.sentRequestTime(),
                            response.receivedResponseTime()
                    );
                    httpResponse.setBytes(responseBytes);
                } else {
                    httpResponse = new HttpResponse(
                            response.isSuccessful(),
                            response.code(),
                            response.message(),
                            headers,
                            response.body().string(),
                            response.sentRequestTime(),
                            response.receivedResponseTime()
                    );
                }
                // Copies response.extra() onto the result only after the body has been read.
                attachResponse(httpResponse, response);
                return httpResponse;
            } else {
                // A URL with no body gives the same code-5000 failure as a missing URL, built with
                // different strings.
                Logger.log(logTag, decrypt_string.decrypt(new int[]{7106, 144, 167, 179, 183, 167, 177, 182, 128, 173, 166, 187, 226, 171, 177, 226, 172, 183, 174, 174, 238, 226, 161, 173, 172, 182, 167, 172, 182, 226, 182, 187, 178, 167, 226, 171, 177, 226, 172, 173, 182, 226, 177, 183, 178, 178, 173, 176, 182, 227, 227}));
                return new HttpResponse(false, 5000, decrypt_string.decrypt(new int[]{16786, 208, 221, 214, 203, 205, 220, 199, 222, 222, 205, 223, 193, 213}), null, decrypt_string.decrypt(new int[]{3585, 67, 78, 69, 88, 94, 79, 84, 77, 77, 94, 67, 78, 69, 88}), 1L, 1L);
            }
        } catch (Throwable e) {
            // Any Throwable, including one from reading the body, becomes code 5001 carrying only
            // its message and no headers.
            IOException exception = new IOException(e.getMessage());
            return new HttpResponse(
                    false,
                    5001,
                    exception.getMessage(),
                    null,
                    decrypt_string.decrypt(new int[]{24863, 93, 80, 91, 70, 64, 81, 74, 83, 83, 64, 93, 80, 91, 70}),
                    1L,
                    1L
            );
        }
    }

    /**
     * Builds the request the same way as execute() but enqueues it on the client. Setup failures
     * are reported synchronously on the calling thread, and network results arrive later through
     * the client's callback, never as a return value.
     */
    public void execute(final Callback callback) {
        try {
            Request.Builder request = new Request.Builder();
            if (!TextUtils.isEmpty(super.url)) {
                request.url(super.url);
                if (this.requestBody != null) {
                    applyHeaders(request);
                    request.tag(getRequestId());
                    Request rq = request.post(this.requestBody).build();
                    Call call = client.newCall(rq);
                    call.enqueue(new com.bytedance.sdk.component.net.http.Callback() {
                        @Override
                        public void onFailure(Call call, IOException exception) {
                            // With a null callback the failure is dropped.
                            if (callback != null) {
                                callback.onFailure(HttpRequest.this, exception);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Applies the same single-header lower-casing as execute(), using a
                            // name from decrypt_string.
                            String header = decrypt_string.decrypt(new int[]{41056, 3, 15, 14, 20, 5, 14, 20, 77, 20, 25, 16, 5});
                            HttpResponse httpResponse = null;
                            IOException httpException = null;
                            // With no callback the response is not read at all.
                            if (callback != null) {
                                if (response != null) {
                                    try {
                                        Map<String, String> headers = new HashMap<>();
                                        Headers oHeadersRes = response.headers();
                                        if (oHeadersRes != null) {
                                            for (int i = 0; i < oHeadersRes.size(); i++) {
                                                String key = oHeadersRes.name(i);
                                                String value = oHeadersRes.value(i);
                                                headers.put(key, value);
                                                if (key != null && key.equalsIgnoreCase(header)) {
                                                    value = value == null ? decrypt_string.decrypt(new int[]{15491}) : value.toLowerCase();
                                                    headers.put(header, value);
                                                }
                                            }
                                        }
                                        // Uses the same three-way body handling as execute(), so
                                        // flagged responses carry no text, and decodeBody keeps
                                        // both bytes and text.
                                        if (HeaderChecker.containsHeaderFlag(headers)) {
                                            byte[] bytes = response.body().bytes();
                                            httpResponse = new HttpResponse(
                                                    response.isSuccessful(),
                                                    response.code(),
                                                    response.message(),
                                                    headers,
                                                    null,
                                                    response.sentRequestTime(),
                                                    response.receivedResponseTime()
                                            );
                                            httpResponse.setBytes(bytes);
                                        } else if (decodeBody) {
                                            byte[] responseBytes = response.body().bytes();
                                            Charset charset = charsetOf(mediaTypeOf(response.body()));
                                            String bodyText = new String(responseBytes, charset);
                                            httpResponse = new HttpResponse(
                                                    response.isSuccessful(),
                                                    response.code(),
                                                    response.message(),
                                                    headers,
                                                    bodyText,
                                                    response.sentRequestTime(),
                                                    response.receivedResponseTime()
                                            );
                                            httpResponse.setBytes(responseBytes);
                                        } else {
                                            httpResponse = new HttpResponse(
                                                    response.isSuccessful(),
                                                    response.code(),
                                                    response.message(),
                                                    headers,
                                                    response.body().string(),
                                                    response.sentRequestTime(),
                                                    response.receivedResponseTime()
                                            );
                                        }
                                        attachResponse(httpResponse, response);
                                    } catch (Throwable throwable) {
                                        // A response already built before the failure is still delivered
                                        httpException = new IOException(throwable);
                                    }
                                    // Without a built response, the caught exception goes to
                                    // onFailure; when nothing was caught, a new IOException with a
                                    // fixed message is sent instead.
                                    if (httpResponse != null) {
                                        callback.onResponse(HttpRequest.this, httpResponse);
                                        return;
                                    }
                                    Callback callback2 = callback;
                                    HttpRequest httpRequest = HttpRequest.this;
                                    IOException exception = httpException;
                                    if (httpException == null) {
                                        exception = new IOException(decrypt_string.decrypt(new int[]{4801, 148, 175, 164, 185, 177, 164, 162, 181, 164, 165, 225, 164, 185, 162, 164, 177, 181, 168, 174, 175}));
                                    }
                                    callback2.onFailure(httpRequest, exception);
                                    return;
                                }
                                // Reached only when the callback exists but the response is null.
                                callback.onFailure(HttpRequest.this, new IOException(decrypt_string.decrypt(new int[]{30800, 30, 63, 112, 34, 53, 35, 32, 63, 62, 35, 53})));
                            }
                        }
                    });
                } else if (callback != null) {
                    // With a URL but no body nothing is enqueued, and the failure is reported only
                    // if a callback exists.
                    IOException exception = new IOException(decrypt_string.decrypt(new int[]{22063, 125, 74, 94, 90, 74, 92, 91, 109, 64, 75, 86, 15, 70, 92, 15, 65, 90, 67, 67, 3, 15, 76, 64, 65, 91, 74, 65, 91, 15, 91, 86, 95, 74, 15, 70, 92, 15, 65, 64, 91, 15, 92, 90, 95, 95, 64, 93, 91, 14, 14}));
                    callback.onFailure(HttpRequest.this, exception);
                }
            } else {
                // A missing URL is reported to onFailure at once, on the calling thread.
                IOException exception = new IOException(decrypt_string.decrypt(new int[]{15593, 188, 155, 133, 201, 128, 154, 201, 172, 132, 153, 157, 144}));
                callback.onFailure(HttpRequest.this, exception);
            }
        } catch (Throwable e) {
            // Exceptions thrown while building or enqueuing are printed and then passed to
            // onFailure with only their message kept.
            e.printStackTrace();
            IOException exception = new IOException(e.getMessage());
            callback.onFailure(HttpRequest.this, exception);
        }
    }

    /**
     * Uses the charset declared in the content type, or DEFAULT_CHARSET when there is no content
     * type or when resolving the charset throws.
     */
    private Charset charsetOf(MediaType contentType) {
        try {
            return contentType != null ? contentType.charset(StringFormatter.DEFAULT_CHARSET) : StringFormatter.DEFAULT_CHARSET;
        } catch (Exception e) {
            return StringFormatter.DEFAULT_CHARSET;
        }
    }

    /**
     * Returns null if reading the content type throws, which charsetOf then turns into the default
     * charset.
     */
    private MediaType mediaTypeOf(ResponseBody body) {
        try {
            return body.contentType();
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Does nothing when either argument is null; otherwise copies the network response's extra
     * data onto the result.
     */
    private void attachResponse(HttpResponse httpResponse, Response response) {
        if (httpResponse == null || response == null) {
            return;
        }
        httpResponse.setExtra(response.extra());
    }

}
