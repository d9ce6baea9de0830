package com.qq.e.comm.dynamic;

/** Loads the script runtime once; callers wait for {@link Callback#onReady()}. */
public class DynamicManager {
    private static final DynamicManager INSTANCE = new DynamicManager();
    private volatile boolean ready;

    public interface Callback {
        void onReady();
    }

    public static DynamicManager getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return ready;
    }

    /** Marks the runtime loaded and tells the callback; a forced load reloads it. */
    public void load(Callback callback, boolean force) {
        synchronized (this) {
            if (force || !ready) {
                ready = true;
            }
        }
        if (callback != null) {
            callback.onReady();
        }
    }
}
