/*
 * Posts JSON strings over one static OkHttpClient that has 10-second connect and read timeouts,
 * retry on connection failure and a dispatcher backed by ThreadServiceUtil's network threads. Both
 * methods build the request the same way: log the URL, make the body with the JSON media type, and
 * set headers if a map is given. They then pass the body text to MiniNetResponse.onSuccess for a
 * 2xx response with a body, or a message to onFailure otherwise. asyncPost enqueues the call and
 * reports on a dispatcher thread. syncPost blocks the calling thread, so it must run off the main
 * thread.
 */
package com.valtevio.ydtxcore.net.okhttp;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.net.MiniNetResponse;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;
import com.valtevio.ydtxcore.util.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@Deprecated
public class OkHttpUtil {
    /**
     * JSON
     */
    private final static MediaType JSON = MediaType.parse(decrypt_string.decrypt(new int[]{51983,110,127,127,99,102,108,110,123,102,96,97,32,101,124,96,97,52,47,108,103,110,125,124,106,123,50,122,123,105,34,55}));

    /**
     * In seconds, used for both the connect timeout and the read timeout.
     */
    private final static long TIME_OUT = 10L;

    /**
     * Built once when the class loads and used by both methods; its dispatcher runs calls on the
     * executor from ThreadServiceUtil's network threads.
     */
    private final static OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS) // 连接超时时间
            .readTimeout(TIME_OUT, TimeUnit.SECONDS) // 读取超时时间
            .retryOnConnectionFailure(true) // 失败重连
            .dispatcher(new Dispatcher(ThreadServiceUtil.get().netThreads())) // 线程池
            .build();

    /**
     * 异步请求
     */
    public static void asyncPost(String httpUrl,
                                 String json,
                                 Map<String, String> header,
                                 MiniNetResponse netResponse) {

        LogUtil.info(decrypt_string.decrypt(new int[]{46864,96,127,99,100,108,101,98,124,42}) + httpUrl);

        // 设置请求数据
        RequestBody body = RequestBody.create(JSON, json);

        Request.Builder requestBuilder = new Request.Builder()
                .url(httpUrl)
                .post(body);

        // 设置请求头
        if (header != null) {
            // The map becomes the complete header set of the request.
            requestBuilder.headers(Headers.of(header));
        }

        Request request = requestBuilder.build();

        // Returns at once; the callbacks below run on a dispatcher thread, not on the caller's.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (netResponse != null) {
                    // Connection errors, timeouts and cancellation arrive here; the localized
                    // message passed on may be null.
                    netResponse.onFailure(e.getLocalizedMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                if (netResponse != null) {
                    // A non-2xx status or a missing body reports a fixed failure text instead of
                    // the body.
                    if (response.isSuccessful() && response.body() != null) {
                        String bodyStr = response.body().string();
                        netResponse.onSuccess(bodyStr);
                    } else {
                        netResponse.onFailure(decrypt_string.decrypt(new int[]{38540,255,233,254,250,233,254,172,254,233,255,252,227,226,255,233,172,239,227,232,233,172,229,255,172,226,227,248,172,229,226,172,215,190,188,188,160,172,191,188,188,165}));
                    }
                }
            }
        });
    }

    /**
     * 同步请求
     * 子线程中请求
     */
    public static void syncPost(String httpUrl,
                                String json,
                                Map<String, String> header,
                                MiniNetResponse netResponse) {

        LogUtil.info(decrypt_string.decrypt(new int[]{10424,200,215,203,204,196,205,202,212,130}) + httpUrl);

        // 设置请求数据
        RequestBody body = RequestBody.create(JSON, json);

        Request.Builder requestBuilder = new Request.Builder()
                .url(httpUrl)
                .post(body);

        // 设置请求头
        if (header != null) {
            requestBuilder.headers(Headers.of(header));
        }

        Request request = requestBuilder.build();

        try {
            // Blocks until the response arrives or a timeout fires; an IOException from the call
            // or from reading the body goes to the catch below.
            Response response = client.newCall(request).execute();
            if (netResponse != null) {
                if (response.isSuccessful() && response.body() != null) {
                    String bodyStr = response.body().string();
                    netResponse.onSuccess(bodyStr);
                } else {
                    netResponse.onFailure(decrypt_string.decrypt(new int[]{4696,43,61,42,46,61,42,120,42,61,43,40,55,54,43,61,120,59,55,60,61,120,49,43,120,54,55,44,120,49,54,120,3,106,104,104,116,120,107,104,104,113}));
                }
            }
        } catch (IOException e) {
            LogUtil.warn(e);
            if (netResponse != null) {
                netResponse.onFailure(e.getLocalizedMessage());
            }
        }
    }
}
