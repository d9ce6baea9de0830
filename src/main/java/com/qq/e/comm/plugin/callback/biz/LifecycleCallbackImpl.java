package com.qq.e.comm.plugin.callback.biz;

import com.qq.e.comm.plugin.cache2.EventSource;

/** The lifecycle events of one ad source's page, as ServiceLocator hands them out. */
public class LifecycleCallbackImpl implements LifecycleCallback {
    private final EventSource<LifecycleEvent> lifecycle = new EventSource<LifecycleEvent>();

    @Override
    public EventSource<LifecycleEvent> onLifecycleChanged() {
        return lifecycle;
    }
}
