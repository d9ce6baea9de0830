package com.bytedance.sdk.component.util.executor;

import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.util.callback.RequestStateListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes component requests to the handler registered for their URL's host. A request whose
 * host has no handler fails.
 */
public class RequestExecutor {

    /** Carries out the component requests of one host. */
    public interface RequestHandler {
        void handle(ComponentRequest request, RequestStateListener listener);
    }

    private static final RequestExecutor INSTANCE = new RequestExecutor();
    private final Map<String, RequestHandler> handlers = new ConcurrentHashMap<>();

    public static RequestExecutor getInstance() {
        return INSTANCE;
    }

    public void register(String host, RequestHandler handler) {
        if (host != null && handler != null) {
            handlers.put(host, handler);
        }
    }

    public void unregister(String host) {
        if (host != null) {
            handlers.remove(host);
        }
    }

    public void execute(String host, ComponentRequest request, RequestStateListener listener) {
        RequestHandler handler = host == null ? null : handlers.get(host);
        if (handler == null) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        handler.handle(request, listener);
    }
}
