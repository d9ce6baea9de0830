package com.vivo.advv.vaf.virtualview.core;

/**
 * A native view that shows a virtual-view tree.
 */
public interface IContainer {
    ViewBase getVirtualView();

    /** Adds the native views of the virtual tree to this container. */
    void attachViews();

    void destroy();
}
