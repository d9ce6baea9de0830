package com.valtevio.ydtxcore.net.okhttp;

import com.valtevio.ydtxcore.net.okhttp.impl.LogUtils;
import com.valtevio.ydtxcore.net.okhttp.impl.OKHttpRequestBodyFactory;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpCommonInterceptor;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpExceptionInterceptor;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpHook;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpJsonRequestBody;
import com.valtevio.ydtxcore.net.okhttp.impl.OkHttpRequestRetryInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one OkHttp client with its interceptors: common request/response hooks, the retry of
 * failed answers, the retry after white-listed exceptions and the log.
 */
public class OkHttpService {

    public enum LogLevel {
        none, base_url, all
    }

    private static final OkHttpService service = new OkHttpService();

    private final OkHttpCommonInterceptor commonInterceptor = new OkHttpCommonInterceptor();
    private final OkHttpExceptionInterceptor exceptionInterceptor = new OkHttpExceptionInterceptor();
    private volatile LogLevel logLevel = LogLevel.none;
    private boolean retry = false;
    private boolean exceptionRetry = false;
    private OkHttpClient client;

    private OkHttpService() {
        commonInterceptor.register(OkHttpCommonInterceptor.createDefaultResponseInterceptor(), true);
    }

    public static OkHttpService service() {
        return service;
    }

    /**
     * @param retry          retry answers that are not successful
     * @param exceptionRetry retry once after a white-listed exception
     */
    public synchronized void init(boolean retry, boolean exceptionRetry) {
        if (client != null && this.retry == retry && this.exceptionRetry == exceptionRetry) {
            return;
        }
        OkHttpHook.hook();
        this.retry = retry;
        this.exceptionRetry = exceptionRetry;
        client = null;
    }

    public void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public void addWhiteException(Class<? extends IOException> exception) {
        exceptionInterceptor.addWhiteException(exception);
    }

    public OkHttpJsonRequestBody newJsonRequestBody() {
        return OKHttpRequestBodyFactory.createJsonBody();
    }

    public synchronized OkHttpClient singleClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(commonInterceptor);
            if (exceptionRetry) {
                builder.addInterceptor(exceptionInterceptor);
            }
            if (retry) {
                builder.addInterceptor(new OkHttpRequestRetryInterceptor());
            }
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    if (logLevel != LogLevel.none) {
                        LogUtils.i(request.method(), request.url());
                    }
                    Response response = chain.proceed(request);
                    if (logLevel == LogLevel.all) {
                        LogUtils.i(request.url(), response.code(), response.message());
                    }
                    return response;
                }
            });
            client = builder.build();
        }
        return client;
    }
}
