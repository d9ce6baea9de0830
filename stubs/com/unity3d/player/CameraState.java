package com.unity3d.player;

/**
 * Stand-in for the Unity engine's camera preview state (the engine is not rebuilt).
 */
enum CameraState {
    STOPPED, STARTED, PAUSED
}
