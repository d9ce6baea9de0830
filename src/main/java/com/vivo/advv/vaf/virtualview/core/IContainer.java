package com.vivo.advv.vaf.virtualview.core;

/**
 * A native view that shows a virtual-view tree.
 */
public interface IContainer {
    ViewBase getVirtualView();

    void destroy();
}
