/*
 * Fetches a URL with GET and returns its whole body as a byte array inside a NetworkResponse. It
 * can do this asynchronously through a NetCallback (enqueue) or blocking (execute). Both paths tag
 * the request with the request id, add one fixed header, apply the inherited headers, and then
 * hand the body stream to readBody, which holds the body to its declared content length. Response
 * headers are copied into a map, the body stream is closed on each path that opens it, and thrown
 * errors become onFailure for enqueue or a null result for execute.
 */
package com.bytedance.sdk.component.download.file;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.net.http.Call;
import com.bytedance.sdk.component.net.http.Callback;
import com.bytedance.sdk.component.net.http.Headers;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.Response;
import com.bytedance.sdk.component.network.NetworkResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.component.net.util.DebugLog;
import com.common.decrypt_string;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Uses url, client and the header helpers inherited from BaseRequest and keeps no state of its
 * own.
 */
public class BytesRequest extends BaseRequest {
    public BytesRequest(HttpClient client) {
        super(client);
    }

    /**
     * Starts the call on the client and returns at once; outcomes arrive later through the
     * client's Callback. An empty url skips the call and reports onFailure directly.
     */
    public void enqueue(final NetCallback callback) {
        try {
            Request.Builder newRequestBuilder = new Request.Builder();
            newRequestBuilder.tag(getRequestId());
            try {
                // The fixed header is added before the url check, so it is set even when no call
                // is made.
                addHeader(decrypt_string.decrypt(new int[]{35980, 222, 237, 226, 235, 233}), decrypt_string.decrypt(new int[]{63406, 204, 215, 218, 203, 221, 147, 158, 131}));
                if (!TextUtils.isEmpty(this.url)) {
                    newRequestBuilder.url(this.url);
                    applyHeaders(newRequestBuilder);
                    this.client.newCall(newRequestBuilder.get().build()).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (callback != null) {
                                callback.onFailure(BytesRequest.this, e);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // Message logged when closing the body stream fails, built once and
                            // shared by both close sites below.
                            String closeErrorMessage = decrypt_string.decrypt(new int[]{1055, 90, 109, 109, 112, 109, 63, 112, 124, 124, 106, 109, 122, 123, 63, 104, 119, 122, 113, 63, 124, 126, 115, 115, 118, 113, 120, 63, 86, 113, 111, 106, 107, 76, 107, 109, 122, 126, 114, 49, 124, 115, 112, 108, 122});
                            if (callback != null) {
                                Map<String, String> headerMap = new HashMap<>();
                                if (response != null) {
                                    // The result starts with the server's success flag, code and
                                    // message. It is replaced only when the body turns out shorter
                                    // than declared.
                                    NetworkResponse result = new NetworkResponse(response.isSuccessful(), response.code(), response.message(), headerMap, null, response.sentRequestTime(), response.receivedResponseTime());
                                    if (response.isSuccessful()) {
                                        InputStream inputStream = null;
                                        try {
                                            Headers headers = response.headers();
                                            if (headers != null) {
                                                // Headers are copied by index, so a repeated name
                                                // keeps only its last value because HashMap.put
                                                // overwrites.
                                                for (int i = 0; i < headers.size(); i++) {
                                                    headerMap.put(headers.name(i), headers.value(i));
                                                }
                                            }
                                            long contentLength = response.body().contentLength();
                                            inputStream = response.body().byteStream();
                                            // The body is read up to its declared length; a short read is reported as a failed response
                                            byte[] bytes = readBody(inputStream, contentLength);
                                            if (bytes != null) {
                                                result.setBytes(bytes);
                                            } else {
                                                // Short body: the code and headers are kept, but
                                                // success is forced to false and the message becomes
                                                // a fixed text, so callers never receive partial
                                                // bytes.
                                                result = new NetworkResponse(false, response.code(), decrypt_string.decrypt(new int[]{30780, 126, 69, 72, 89, 28, 83, 76, 72, 28, 90, 93, 85, 80}), headerMap, null, response.sentRequestTime(), response.receivedResponseTime());
                                            }
                                            callback.onResponse(BytesRequest.this, result);
                                        } catch (Throwable th) {
                                            DebugLog.logVerbose(decrypt_string.decrypt(new int[]{49304, 221, 234, 234, 247, 234, 184, 247, 251, 251, 237, 234, 253, 252, 184, 239, 240, 253, 246, 184, 222, 241, 244, 253, 202, 253, 233, 237, 253, 235, 236, 182, 232, 249, 234, 235, 253, 208, 236, 236, 232, 202, 253, 235, 232, 247, 246, 235, 253}));
                                            th.printStackTrace();
                                            callback.onFailure(BytesRequest.this, new IOException(th.getMessage()));
                                        } finally {
                                            if (inputStream != null) {
                                                try {
                                                    inputStream.close();
                                                } catch (Throwable th) {
                                                    DebugLog.logVerbose(closeErrorMessage);
                                                }
                                            }
                                        }
                                        // Returning here means the close-and-report steps below
                                        // run only for unsuccessful responses.
                                        return;
                                    }
                                    try {
                                        // An unsuccessful response's body is never read; its
                                        // stream is only closed. The callback then gets the result
                                        // with no bytes and a header map that was never filled.
                                        response.body().byteStream().close();
                                    } catch (Throwable th) {
                                        DebugLog.logVerbose(closeErrorMessage);
                                    }
                                    // When response is null, no callback method is called at all.
                                    callback.onResponse(BytesRequest.this, result);
                                }
                            }
                        }
                    });
                    return;
                }
            } catch (Throwable th) {
                // Errors while building or enqueuing the call are printed and passed to the
                // callback as a failure.
                th.printStackTrace();
                if (callback != null) {
                    callback.onFailure(this, new IOException(th.getMessage()));
                }
                return;
            }
            // Reached only when url is empty, since the enqueued path returns above and errors
            // return inside the catch.
            callback.onFailure(this, new IOException(decrypt_string.decrypt(new int[]{55217, 228, 195, 221, 145, 216, 194, 145, 244, 220, 193, 197, 200})));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public NetworkResponse execute() {
        String closeErrorMessage = decrypt_string.decrypt(new int[]{51551, 26, 45, 45, 48, 45, 127, 48, 60, 60, 42, 45, 58, 59, 127, 40, 55, 58, 49, 127, 60, 62, 51, 51, 54, 49, 56, 127, 22, 49, 47, 42, 43, 12, 43, 45, 58, 62, 50, 113, 60, 51, 48, 44, 58});
        InputStream inputStream = null;
        try {
            Request.Builder newRequestBuilder = new Request.Builder();
            newRequestBuilder.tag(getRequestId());
            addHeader(decrypt_string.decrypt(new int[]{39505, 3, 48, 63, 54, 52}), decrypt_string.decrypt(new int[]{64825, 91, 64, 77, 92, 74, 4, 9, 20}));
            if (TextUtils.isEmpty(this.url)) {
                // An empty url is written to Android's error log and no request is made.
                Log.e(decrypt_string.decrypt(new int[]{34468, 230, 221, 208, 193, 224, 203, 211, 202, 200, 203, 197, 192, 225, 220, 193, 199, 209, 208, 203, 214}), decrypt_string.decrypt(new int[]{60053, 240, 237, 240, 246, 224, 225, 240, 175, 181, 192, 231, 249, 181, 252, 230, 181, 208, 248, 229, 225, 236}));
                return null;
            }
            newRequestBuilder.url(this.url);
            applyHeaders(newRequestBuilder);
            Response response = this.client.newCall(newRequestBuilder.get().build()).execute();
            if (response == null || !response.isSuccessful()) {
                if (response != null) {
                    // The body stream of an unsuccessful response is taken only so the finally
                    // block closes it.
                    inputStream = response.body().byteStream();
                }
                return null;
            }
            Map<String, String> headerMap = new HashMap<>();
            Headers headers = response.headers();
            if (headers != null) {
                for (int i = 0; i < headers.size(); i++) {
                    headerMap.put(headers.name(i), headers.value(i));
                }
            }
            long contentLength = response.body().contentLength();
            inputStream = response.body().byteStream();
            NetworkResponse result;
            // The body is read up to its declared length; a short read is reported as a failed response
            byte[] bytes = readBody(inputStream, contentLength);
            if (bytes != null) {
                // Built only after the body is read, so headerMap is already filled when passed
                // in.
                result = new NetworkResponse(response.isSuccessful(), response.code(), response.message(), headerMap, null, response.sentRequestTime(), response.receivedResponseTime());
                result.setBytes(bytes);
            } else {
                result = new NetworkResponse(false, response.code(), decrypt_string.decrypt(new int[]{6385, 179, 136, 133, 148, 209, 158, 129, 133, 209, 151, 144, 152, 157}), headerMap, null, response.sentRequestTime(), response.receivedResponseTime());
            }
            return result;
        } catch (Throwable th) {
            DebugLog.logVerbose(decrypt_string.decrypt(new int[]{16500, 49, 6, 6, 27, 6, 84, 27, 23, 23, 1, 6, 17, 16, 84, 3, 28, 17, 26, 84, 50, 29, 24, 17, 38, 17, 5, 1, 17, 7, 0, 90, 4, 21, 6, 7, 17, 60, 0, 0, 4, 38, 17, 7, 4, 27, 26, 7, 17}));
            th.printStackTrace();
            return null;
        } finally {
            // Runs on every return after the stream is assigned, including the null returns.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable th) {
                    DebugLog.logVerbose(closeErrorMessage);
                }
            }
        }
    }

    /**
     * Returns exactly contentLength bytes, or null if the stream ends first. Bytes past the
     * declared length are never read, and a length of 0 yields an empty array without reading.
     * An unknown (negative) length is read until the stream ends.
     */
    private static byte[] readBody(InputStream in, long contentLength) throws IOException {
        // A length above Integer.MAX_VALUE cannot fit in a byte array.
        // It is thrown as an IOException, which enqueue turns into onFailure and execute into a
        // null result.
        if (contentLength > Integer.MAX_VALUE) {
            throw new IOException("Invalid content length: " + contentLength);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The buffer size only bounds each read; the output stream grows to hold the whole body.
        byte[] buffer = new byte[8192];
        if (contentLength < 0) {
            // An unknown (negative) length is read until the stream ends.
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
        long remaining = contentLength;
        while (remaining > 0) {
            // Each read asks for at most what remains. With contentLength 10000, the first read
            // may take up to 8192 bytes, leaving 1808, and the next asks for at most 1808. If the
            // stream ends after 9000 bytes, remaining stays 1000 and null is returned.
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, remaining));
            if (n == -1) {
                break;
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return remaining == 0 ? out.toByteArray() : null;
    }
}
