package com.qq.e.dl.layout;

/** A view that a template component renders into; it is told its component when attached. */
public interface ComponentView<C extends AbstractComponent> {
    void setComponent(C component);
}
