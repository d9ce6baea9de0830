package com.qq.e.comm.plugin.splash.result;

import com.qq.e.comm.plugin.download.AdException;

/** Hands one outcome to the callback: the first result or error closes it, later ones are dropped. */
public class ResultDispatcher<T> {
    public volatile ResultCallback<T> callback;
    private volatile boolean open = true;

    public boolean isOpen() {
        return open;
    }

    private ResultCallback<T> close() {
        synchronized (this) {
            if (!open) {
                return null;
            }
            open = false;
            return callback;
        }
    }

    public void deliver(T result) {
        ResultCallback<T> target = close();
        if (target != null) {
            target.onResult(result);
        }
    }

    public void deliverError(AdException error) {
        ResultCallback<T> target = close();
        if (target != null) {
            target.onError(error);
        }
    }
}
