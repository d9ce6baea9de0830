package com.bytedance.sdk.component.executor;

/** Told when a pool runs out of memory while starting a task. */
public interface ExceptionCallback {
    void onOutOfMemory(OutOfMemoryError error);
}
