package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.cache2.CacheEntry;
import com.qq.e.comm.plugin.cache2.EventSource;

/** The lifecycle of the ad's page (its Activity): resumed, paused and destroyed. */
public interface LifecycleCallback extends CacheEntry {
    enum LifecycleEvent {
        RESUME, PAUSE, DESTROY
    }

    EventSource<LifecycleEvent> onLifecycleChanged();
}
