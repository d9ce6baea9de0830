package com.qq.e.comm.plugin.cache2;

/** A callback of an event source, owned by a Subscription: it is held by its owner and is active until the owner is destroyed. */
public abstract class EventCallback<T> {
    private final Subscription owner;

    protected EventCallback(Subscription owner) {
        this.owner = owner;
        if (owner != null && owner.getObservableValue() != null) {
            owner.getObservableValue().add(this);
        }
    }

    public boolean isActive() {
        return owner == null || !owner.isDestroyed();
    }

    public abstract void onEvent(T value);
}
