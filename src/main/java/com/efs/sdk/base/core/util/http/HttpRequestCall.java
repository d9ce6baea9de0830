/*
 * Runs an HttpRequestTask as an AbstractTask, always overwriting the task's method with one fixed
 * string before execute(). send() runs the same call and reports the result to an optional
 * listener.
 */
package com.efs.sdk.base.core.util.http;

import com.common.decrypt_string;
import com.efs.sdk.base.core.util.concurrent.AbstractTask;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;

/**
 * HTTP 请求任务回调.
 */
public final class HttpRequestCall extends AbstractTask<HttpResponse> {

    /**
     * HTTP 请求任务.
     */
    public HttpRequestTask task;
    /**
     * May be null, in which case send() only returns the response.
     */
    AbsHttpListener listener;


    /**
     * 构建一个 HTTP 请求回调.
     *
     * @param task 请求任务
     */
    HttpRequestCall(HttpRequestTask task) {
        super(task);
        this.task = task;
    }


    public final HttpResponse call() {
        // Any method set on the task earlier is replaced, so every call runs with this one method.
        task.method = decrypt_string.decrypt(new int[]{17227, 59, 36, 56, 63}
        );
        return execute();
    }

    /** Posts the request and tells the listener of the reply. */
    public final HttpResponse send() {
        // onResponse is called first; then onSuccess runs only for a non-null response with succ
        // set, otherwise onError, which may receive null.
        HttpResponse response = call();
        if (listener != null) {
            listener.onResponse(task, response);
            if (response != null && response.succ) {
                listener.onSuccess(response);
            } else {
                listener.onError(response);
            }
        }
        return response;
    }
}
