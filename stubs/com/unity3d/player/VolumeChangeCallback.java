package com.unity3d.player;

/**
 * Stand-in for the Unity engine's volume callback (the engine is not rebuilt).
 */
interface VolumeChangeCallback {

    void onVolumeChanged(int volume);
}
