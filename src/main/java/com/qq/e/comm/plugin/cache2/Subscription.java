package com.qq.e.comm.plugin.cache2;

/** An owner of event callbacks: it keeps them while it lives, and they stop once it is destroyed. */
public interface Subscription {
    ObservableValue getObservableValue();

    boolean isDestroyed();
}
