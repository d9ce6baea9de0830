package com.bytedance.sdk.openadsdk.ats;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Finds the service registered for an interface (the @ATS implementations the SDK and its host
 * hand in); null while none is registered, which callers treat as "no service".
 */
public final class AutoService {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private AutoService() {
    }

    public static <T> void register(Class<T> type, T service) {
        if (service == null) {
            services.remove(type);
        } else {
            services.put(type, service);
        }
    }

    public static <T> T get(Class<T> type) {
        Object service = services.get(type);
        return type.isInstance(service) ? type.cast(service) : null;
    }
}
