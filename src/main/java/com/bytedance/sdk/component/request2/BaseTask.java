package com.bytedance.sdk.component.request2;

/** A bridge method registered under a name; P is its parameter type, R its result type. */
public abstract class BaseTask<P, R> {
    private String name;

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    /** The level a page must have to call this method; trusted pages only, unless overridden. */
    protected AccessLevel getAccessLevel() {
        return AccessLevel.PRIVATE;
    }
}
