package com.bytedance.adsdk.ugeno.element;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The widget factories by template node type; hosts register theirs before building views. */
public class ViewFactoryRegistry {
    private static final Map<String, ViewFactory> FACTORIES = new ConcurrentHashMap<>();

    public static void register(ViewFactory factory) {
        if (factory != null && factory.getType() != null) {
            FACTORIES.put(factory.getType(), factory);
        }
    }

    /** The factory for the type, or null when none is registered. */
    public static ViewFactory findFactory(String type) {
        return type == null ? null : FACTORIES.get(type);
    }
}
