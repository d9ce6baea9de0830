package com.bytedance.sdk.component.image;

/** Told when each step of a request starts and ends. */
public interface ProgressListener {
    void onActionStart(String name, Request2 request);

    void onActionEnd(String name, Request2 request);
}
