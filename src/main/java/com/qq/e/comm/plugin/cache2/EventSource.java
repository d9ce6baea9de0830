package com.qq.e.comm.plugin.cache2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** An event that callbacks subscribe to; each dispatch reaches the callbacks whose owner still lives. */
public class EventSource<T> {
    private final List<EventCallback<T>> callbacks = new CopyOnWriteArrayList<EventCallback<T>>();

    public void subscribe(EventCallback<T> callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /** Callbacks whose owner was destroyed are dropped instead of called. */
    public void dispatch(T value) {
        for (EventCallback<T> callback : callbacks) {
            if (callback.isActive()) {
                callback.onEvent(value);
            } else {
                callbacks.remove(callback);
            }
        }
    }
}
