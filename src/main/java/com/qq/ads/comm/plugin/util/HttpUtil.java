/*
 * Sends HTTP GET requests through a shared task executor without waiting for the result. The get
 * overloads all call request with no headers, no retry, and zero for both timeout and request
 * type. request builds a BytesRequest and copies in the caller's headers. It applies retry
 * settings only when asked, may add further headers from a NetworkProber check and the request
 * type, and then queues the request at high or low priority. When no callback is given, a logging
 * callback is used instead, so every completion or failure is still recorded.
 */
package com.qq.ads.comm.plugin.util;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.HttpCallback;
import com.qq.e.comm.plugin.network.RequestExecutor;
import com.qq.e.comm.plugin.network.TaskExecutor;
import com.qq.e.comm.plugin.network.RequestPriority;
import com.qq.e.comm.plugin.cache3.NetworkProber;
import com.qq.e.comm.plugin.cache3.ReportSender;
import com.qq.e.comm.plugin.http2.BytesRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.network2.NetworkManager;

import java.util.Map;

public class HttpUtil {
    /**
     * Uses high priority with no callback, so only the default logging callback sees the result.
     */
    public static void get(String url) {
        get(url, true, null);
    }

    public static void get(String url, boolean highPriority) {
        get(url, highPriority, null);
    }

    public static void get(String url, boolean highPriority, HttpCallback httpCallback) {
        // Retry is off, so retryPolicy and timeout are ignored. requestType 0 skips the extra
        // request-type header.
        request(url, highPriority, null, httpCallback, false, null, 0, 0);
    }

    public static void request(final String url, boolean highPriority, Map<String, String> map, HttpCallback httpCallback,
            boolean retryEnabled, RetryHelper.RetryPolicy retryPolicy, int timeout, int requestType) {
        // A null or empty URL is logged and dropped before any request exists, so a supplied
        // callback is never invoked in this case.
        if (TextUtils.isEmpty(url)) {
            Logger.log( decrypt_string.decrypt(new int[] { 30069, 5, 28, 27, 18, 85, 0, 7, 25, 85, 27, 0, 25, 25, 84 }), new Object[0]);
            return;
        }
        Logger.log( decrypt_string.decrypt(new int[] { 14209, 209, 232, 239, 230, 212, 243, 237, 212, 245, 232, 237, 161, 161, 161, 161, 161, 161, 161, 161, 241, 232, 239,
                230, 173, 161, 244, 243, 237, 161, 187, 161 }) + url, new Object[0]);
        // GET with a null body: only the URL and the headers added below describe the request.
        HttpRequest bytesRequest = new BytesRequest(url, HttpRequest.HttpMethod.GET, null);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bytesRequest.addHeader(entry.getKey(), entry.getValue());
            }
        }
        String requestInfo = Logger.execute(bytesRequest);
        Logger.log(decrypt_string.decrypt(new int[] { 19169, 134, 133, 149, 190, 149, 128, 134, 190, 143, 132, 149 }), requestInfo);
        // Retry policy and timeout are applied only together with retry, so a caller that passes a
        // timeout with retryEnabled false gets the request's default timeout.
        if (retryEnabled) {
            bytesRequest.setShouldRetry(retryEnabled);
            bytesRequest.setRetryPolicy(retryPolicy);
            bytesRequest.setTimeout(timeout);
        }
        NetworkProber instance = NetworkProber.getInstance();
        String probeValue = decrypt_string.decrypt(new int[] { 22518, 128 }) ;
        // The header and the report (send with 3, 0, null) happen only when the prober allows this
        // encoded value for 3, and the header then carries that same value.
        if (instance.isAllowed(probeValue, 3)) {
            bytesRequest.addHeader(decrypt_string.decrypt(new int[] { 64440, 241, 249, 235, 231, 234, 253, 233, 231, 236, 225, 232, 253 }), probeValue);
            ReportSender.send(3, 0, null);
        }
        // Types 2 and 3 add the same header name with different encoded values. Every other type,
        // including the 0 passed by get, adds nothing.
        if (requestType == 2 || requestType == 3) {
            String headerValue = requestType == 3 ? decrypt_string.decrypt(new int[] { 26825, 248 })  : decrypt_string.decrypt(new int[] { 50731, 25 }) ;
            Logger.log(NetworkManager.TAG, decrypt_string.decrypt(new int[] { 55494, 163, 190, 182, 169, 181, 163, 230, 171, 163, 163, 178, 230, 162, 179, 167, 170, 230, 168, 163, 178,
                    177, 169, 180, 173, 230 }) + (requestType == 3));
            bytesRequest.addHeader(decrypt_string.decrypt(new int[] { 17942, 88, 83, 66, 73, 69, 66, 68, 87, 66, 83, 81, 79 }), headerValue);
        }
        RequestExecutor executor = TaskExecutor.getInstance();
        // A caller-supplied callback receives the response or exception directly. Otherwise the
        // anonymous callback only logs the URL with either the status code or the exception
        // message.
        executor.execute(bytesRequest, highPriority ? RequestPriority.HIGH : RequestPriority.LOW, httpCallback == null ? new HttpCallback() {
            @Override
            public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
                Logger.log( decrypt_string.decrypt(new int[] { 59742, 14, 55, 48, 57, 11, 44, 50, 11, 42, 55, 50, 126, 126, 49, 48, 12, 59, 45, 46, 49, 48, 45, 59,
                        114, 126, 43, 44, 50, 126, 100, 126 }) + url + decrypt_string.decrypt(new int[] { 49685, 53, 103, 112, 102, 101, 122, 123, 102, 112, 70, 97, 116, 97, 96, 102, 53, 47, 53 }) + httpResponse.getStatusCode(), new Object[0]);
            }

            @Override
            public void handleException(HttpRequest httpRequest, Exception exception) {
                // Builds the failure log line from an encoded prefix, the URL, an encoded
                // separator and the exception message.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append( decrypt_string.decrypt(new int[] { 20124, 204, 245, 242, 251, 201, 238, 240, 201, 232, 245, 240, 188, 243, 242, 217, 228, 255, 249, 236,
                        232, 245, 243, 242, 176, 188, 233, 238, 240, 166 }) );
                stringBuilder.append(url);
                stringBuilder.append( decrypt_string.decrypt(new int[] { 8697, 217, 156, 139, 139, 180, 138, 158, 217, 195, 217 }) );
                stringBuilder.append(exception.getMessage());
                Logger.log(stringBuilder.toString());
            }
        } : httpCallback);
    }
}
