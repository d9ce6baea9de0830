package com.bytedance.sdk.openadsdk.core.interaction;

/** Hears what the ad's page does to the ad's playback. */
public interface AdEventListener {
    /** The page muted the ad. */
    void onMuted();
}
