package com.vivo.unionsdk.manifest;

/**
 * A named entry of a manifest: a component's class name or a meta-data name.
 */
public class BaseComponent {
    private final String className;

    public BaseComponent(String className) {
        this.className = className;
    }

    public String getName() {
        return className;
    }

    public String getClassName() {
        return className;
    }
}
