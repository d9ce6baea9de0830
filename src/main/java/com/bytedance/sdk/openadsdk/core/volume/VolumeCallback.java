package com.bytedance.sdk.openadsdk.core.volume;

/** Hears the music stream's volume as a VolumeObserver reports it. */
public interface VolumeCallback {
    void onVolumeChanged(int volume);
}
