package com.unity3d.player;

import android.hardware.camera2.CameraDevice;

/**
 * Stand-in for the Unity engine's device callback (the engine is not rebuilt): keeps the opened device,
 * closes a lost one, and gives back the lock that open() waits on.
 */
class CameraDeviceCallback extends CameraDevice.StateCallback {

    final CameraController camera;

    CameraDeviceCallback(CameraController camera) {
        this.camera = camera;
    }

    @Override
    public void onOpened(CameraDevice device) {
        camera.cameraDevice = device;
        CameraController.cameraLock.release();
    }

    @Override
    public void onClosed(CameraDevice device) {
        CameraController.cameraLock.release();
    }

    @Override
    public void onDisconnected(CameraDevice device) {
        UnityLogger.Log(5, "Camera2: CameraDevice disconnected.");
        camera.closeCameraDevice(device);
        CameraController.cameraLock.release();
    }

    @Override
    public void onError(CameraDevice device, int error) {
        UnityLogger.Log(6, "Camera2: Error opening CameraDevice " + error);
        camera.closeCameraDevice(device);
        CameraController.cameraLock.release();
    }
}
