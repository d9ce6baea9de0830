package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

/** One running animation effect of a widget. */
public interface AnimationController {
    void start();

    void cancel();
}
