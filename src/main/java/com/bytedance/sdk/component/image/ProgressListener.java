package com.bytedance.sdk.component.image;

/** Told when each step of a request starts and ends. */
public interface ProgressListener {
    void onActionStart(String name, ImageRequest request);

    void onActionEnd(String name, ImageRequest request);
}
