package com.bytedance.sdk.component.thread.pool;

/** A worker thread with a name; its uncaught errors are kept from taking the process down. */
public class NamedThread extends Thread {

    public NamedThread(String name) {
        super(name);
    }

    public NamedThread(Runnable target, String name) {
        super(target, name);
    }

    public NamedThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    @Override
    public void run() {
        try {
            super.run();
        } catch (Throwable t) {
            com.bytedance.sdk.component.utils.LogUtils.error("NamedThread", getName() + " crashed", t);
        }
    }
}
