package com.bytedance.sdk.component.net.core;

import java.util.concurrent.ExecutorService;

/** Runs a client's enqueued calls, with a limit on how many run at once. */
public abstract class Dispatcher {
    public abstract ExecutorService getExecutorService();

    /** The limit of calls running at once to one host. */
    public abstract void setIdleLimit(int t);

    public abstract void setMaxRequests(int t);

    public abstract int getMaxRequests();
}
