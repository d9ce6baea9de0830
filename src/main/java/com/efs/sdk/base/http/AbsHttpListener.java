package com.efs.sdk.base.http;

import com.efs.sdk.base.core.util.concurrent.Task;

/**
 * Told of the reply of one request: first the raw reply with its task, then success or error.
 */
public abstract class AbsHttpListener {
    public abstract void onResponse(Task task, Object response);

    public abstract void onSuccess(HttpResponse response);

    public abstract void onError(HttpResponse response);
}
