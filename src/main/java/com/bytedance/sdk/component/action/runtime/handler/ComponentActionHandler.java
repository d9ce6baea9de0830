package com.bytedance.sdk.component.action.runtime.handler;

import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.callback.RequestStateListener;
import com.bytedance.sdk.component.util.executor.RequestExecutor;
import com.bytedance.sdk.component.util.inject.AnnotationInjector;

import java.util.HashMap;
import java.util.Map;

/**
 * A component action the router runs for its host: its @FieldKeyAnnotation fields are filled from
 * the request's extras and query values, then execute does the action and reports through the
 * request (notifyFinished / notifyFailed); the router's listener hears whether it succeeded.
 */
public interface ComponentActionHandler extends RequestExecutor.RequestHandler {
    boolean execute(Map<String, Object> values, Map<String, Object> result, ComponentRequest request);

    @Override
    default void handle(ComponentRequest request, RequestStateListener listener) {
        Map<String, Object> values = new HashMap<>();
        if (request.getExtras() != null) {
            values.putAll(request.getExtras());
        }
        if (request.getQueryParams() != null) {
            values.putAll(request.getQueryParams());
        }
        AnnotationInjector.getInstance().injectFields(this, values);
        boolean done = execute(values, new HashMap<String, Object>(), request);
        if (listener != null) {
            if (done) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        }
    }
}
