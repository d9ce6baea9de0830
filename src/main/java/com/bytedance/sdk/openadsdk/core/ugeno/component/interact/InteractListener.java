package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

/** Told when a template's interactive node asks the ad to trigger its interaction. */
public interface InteractListener {
    void onTrigger();
}
