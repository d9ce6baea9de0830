package com.unity3d.player.camera;

/**
 * Stand-in for the Unity engine's camera host (the engine is not rebuilt): what owns a CameraController
 * and takes its frames.
 */
public interface CameraHost {

    void onCameraFrameAvailable();
}
