package com.unity3d.player;

import android.graphics.SurfaceTexture;

/**
 * Stand-in for the Unity engine's preview-texture listener (the engine is not rebuilt): tells the host.
 */
class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {

    final CameraController camera;

    FrameAvailableListener(CameraController camera) {
        this.camera = camera;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        camera.host.onCameraFrameAvailable();
    }
}
