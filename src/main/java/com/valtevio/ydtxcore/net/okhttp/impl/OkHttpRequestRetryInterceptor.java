/*
 * Retries a request while its response is not successful, up to a configurable number of extra
 * attempts. Requests carrying the header named by a decrypted string bypass retrying and proceed
 * once. Only unsuccessful responses are retried: an IOException from proceed propagates at once.
 */
package com.valtevio.ydtxcore.net.okhttp.impl;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRequestRetryInterceptor implements Interceptor {

    public static final String key_retry_close = "retry_close";

    /**
     * Counts retries after the first attempt, so the default 3 allows up to four calls.
     */
    private int max_retry_size = 3;

    public OkHttpRequestRetryInterceptor() {
    }

    /**
     * @param max_retry_size 最大重试次数
     */
    public OkHttpRequestRetryInterceptor(int max_retry_size) {
        super();
        this.max_retry_size = max_retry_size;
    }

    public OkHttpRequestRetryInterceptor setMaxRetrySize(int max_retry_size) {
        this.max_retry_size = max_retry_size;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String retryHeader = request.header(decrypt_string.decrypt(new int[]{51787, 57, 46, 63, 57, 50, 20, 40, 39, 36, 56, 46}));
        // Any non-empty value of that header disables retrying for this request.
        return TextUtils.isEmpty(retryHeader) ? recursiveCall(request, chain, 0) : chain.proceed(request);
    }

    /**
     * 用于调用递归次数的计数器
     */
    protected Response recursiveCall(Request request, Chain chain, int retryNo) throws IOException {
        Response response = chain.proceed(request);
        // isSuccessful means a 2xx status. With max_retry_size 3, retryNo runs 0 to 3, and
        // hasAttempt(3) is false, so the fourth response is returned whatever its status.
        if (!response.isSuccessful() && hasAttempt(retryNo)) {
            if (response.body() != null) {
                // The failed response is closed before proceeding again, which releases it before
                // the next attempt.
                response.close();
            }
            return recursiveCall(request, chain, retryNo + 1);
        }
        return response;
    }

    protected boolean hasAttempt(int retryNo) {
        // A value of 0 or below disables retries.
        return max_retry_size > retryNo;
    }
}
