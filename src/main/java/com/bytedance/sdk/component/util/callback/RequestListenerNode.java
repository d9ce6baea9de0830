package com.bytedance.sdk.component.util.callback;

/** A listener attached to a component request: an interceptor for its inputs and a handler for its outcome. */
public interface RequestListenerNode {
    RequestInterceptorNode getInterceptor();

    ResponseHandler getResponseHandler();
}
