package com.bytedance.sdk.component.adexpress.dynamic.interact;

/** Told when an interaction that a template started (see DynamicClickListener.startInteract) has finished. */
public interface InteractListener {
    void onInteractFinish();
}
