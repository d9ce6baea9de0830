/*
 * Turns a ProxyInfo into a GET call on the HttpClient taken from VideoContext and wraps the result
 * in a NetworkResponse. Headers from the ProxyInfo are copied onto the request, the status code is
 * logged, and every failure reaches the caller as an IOException.
 */
package com.bykv.vk.openvk.component.video.cache.proxy.net;

import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.VideoContext;
import com.bykv.vk.openvk.component.video.api.log.VideoLogger;
import com.bytedance.sdk.component.net.http.HttpClient;
import com.bytedance.sdk.component.net.http.Request;
import com.bytedance.sdk.component.net.http.Response;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.Map;

public class NetworkRequestExecutor implements RequestExecutor {

    private HttpClient client = null;

    public NetworkRequestExecutor() {
        // The client is fetched once per executor, so a later replacement of the client in
        // VideoContext does not reach an existing instance.
        this.client = VideoContext.getHttpClient();
    }

    @Override
    public BaseResponse execute(ProxyInfo request) throws IOException {
        BaseResponse response = null;
        Request.Builder requestBuilder = new Request.Builder();
        try {
            if (request.headers != null) {
                for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                    String key = entry.getKey();
                    // Entries with a null or empty key are skipped, and a null value is replaced
                    // by a fixed decoded string instead of passing null.
                    if (!TextUtils.isEmpty(key)) {
                        String value = entry.getValue();
                        requestBuilder.addHeader(key, value != null ? value : decrypt_string.decrypt(new int[]{16143}));
                    }
                }
            }

            final Request request2 = requestBuilder
                    .url(request.url)
                    .get()
                    .build();
            Response response2 = client.newCall(request2).execute();
            VideoLogger.verbose(decrypt_string.decrypt(new int[]{57567, 145, 186, 171, 168, 176, 173, 180, 140, 176, 170, 173, 186, 137, 176, 179, 179, 186, 166, 150, 178, 175, 179}), new Object[]{decrypt_string.decrypt(new int[]{22515, 129, 150, 128, 131, 156, 157, 128, 150, 211, 144, 156, 151, 150, 211, 206, 211}), response2.code()});
            response = new NetworkResponse(response2, request);
        } catch (Throwable e) {
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        }
        return response;
    }
}
