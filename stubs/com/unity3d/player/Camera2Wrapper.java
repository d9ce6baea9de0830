package com.unity3d.player;

import com.unity3d.player.camera.CameraHost;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Unity engine's camera bridge (the engine is not rebuilt): counts the
 * frames that reach the engine.
 */
public class Camera2Wrapper implements CameraHost {

    public int frames;

    public void a(ByteBuffer y, ByteBuffer u, ByteBuffer v, int yRowStride, int uvRowStride, int uvPixelStride) {
        frames++;
    }

    @Override
    public void onCameraFrameAvailable() {
        frames++;
    }
}
