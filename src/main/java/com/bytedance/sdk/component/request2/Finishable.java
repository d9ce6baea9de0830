package com.bytedance.sdk.component.request2;

/** Told when the bridge is released. */
public interface Finishable {
    void finish();
}
