package com.bytedance.sdk.component.adexpress.dynamic.interact;

/** Told when a template element's gesture (tap or swipe) counts as an interaction. */
public interface InteractCallback {
    void onInteract();
}
