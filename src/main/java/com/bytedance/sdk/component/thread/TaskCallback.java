package com.bytedance.sdk.component.thread;

/** A task registered with TaskExecutor.register; it runs once on the executor unless unregistered first. */
public interface TaskCallback extends Runnable {
}
