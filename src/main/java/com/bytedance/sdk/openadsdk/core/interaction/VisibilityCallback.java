package com.bytedance.sdk.openadsdk.core.interaction;

/** Told once the ad container's visibility has been checked (see device.ViewVisibilityTracker). */
public interface VisibilityCallback {
    void onVisible();
}
