/*
 * Repeats a request down the rest of the OkHttp chain while the response is not 2xx, up to
 * maxRetry extra attempts, and returns the last response.
 */
package com.valtevio.ydtxcore.net.okhttp;

import com.common.decrypt_string;
import com.valtevio.ydtxcore.util.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    //最大重试次数
    public int maxRetry;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //假如设置为3次重试的话，则最大可能请求4次（默认1次+3次重试）
        int retryNum = 0;
        LogUtil.info(decrypt_string.decrypt(new int[]{24357,119,64,81,87,92,108,75,81,64,87,70,64,85,81,74,87,31,72,68,93,119,64,81,87,92,24}) + maxRetry);
        // Example: with maxRetry 3 and a server that always answers 500, proceed runs four times
        // and the fourth 500 is returned; zero or a negative value gives one call. An IOException
        // from proceed is not retried.
        Response response = chain.proceed(request);
        while (!response.isSuccessful() && retryNum < maxRetry) {
            if (response.body() != null) {
                // The discarded response is closed before the next attempt so its connection can
                // be released.
                response.close();
            }
            retryNum++;
            LogUtil.info(decrypt_string.decrypt(new int[]{44924,14,25,8,14,5,50,9,17,65}) + retryNum);
            response = chain.proceed(request);
        }
        return response;
    }
}
