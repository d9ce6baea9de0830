package com.bytedance.sdk.component.request2;

/** A bridge method that answers at once with its return value. */
public abstract class BaseSyncHandler<P, R> extends BaseTask<P, R> {
    public abstract R execute(P params, JsCallback callback) throws Exception;
}
