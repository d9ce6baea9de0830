package com.bytedance.u.f;

/**
 * The host's filter: which Java crashes (filterCrash) and which main-thread hangs
 * (filterMainThread) are the host's own and get reported.
 */
public abstract class ConfigItem {
    public abstract boolean filterMainThread();

    public abstract boolean filterCrash(Throwable throwable, Thread thread);
}
