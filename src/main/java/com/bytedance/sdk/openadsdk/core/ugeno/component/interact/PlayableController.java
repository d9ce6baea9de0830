package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

/** Drives a playable shown in an ad: play, mute, stop, release, and the conversion (the ad's own click). */
public interface PlayableController {
    void onPlay();

    void onMuteChanged(boolean mute);

    void onStop();

    void onRelease();

    void onConvert();
}
