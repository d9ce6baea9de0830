package com.qq.e.comm.plugin.cache2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The callbacks an owner (Subscription) holds, kept alive as long as the owner is. */
public class ObservableValue {
    private final List<EventCallback<?>> callbacks = new CopyOnWriteArrayList<EventCallback<?>>();

    void add(EventCallback<?> callback) {
        callbacks.add(callback);
    }

    public void clear() {
        callbacks.clear();
    }
}
