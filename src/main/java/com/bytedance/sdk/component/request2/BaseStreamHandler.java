package com.bytedance.sdk.component.request2;

/** A bridge method that answers through its stream context, any number of times. */
public abstract class BaseStreamHandler<P, R> extends BaseTask<P, R> {
    protected abstract void handle(ConfigInfo info, StreamContext context) throws Exception;
}
