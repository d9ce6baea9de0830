package com.vivo.adloadsdk.loader;

/**
 * Base of the entries an ad plugin declares (activities, receivers, config blocks).
 */
public class ComponentBase {
    public String className;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + className + "}";
    }
}
