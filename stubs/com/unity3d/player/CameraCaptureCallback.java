package com.unity3d.player;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

/**
 * Stand-in for the Unity engine's capture callback (the engine is not rebuilt): hands each finished or
 * failed request's tag to the controller.
 */
class CameraCaptureCallback extends CameraCaptureSession.CaptureCallback {

    final CameraController camera;

    CameraCaptureCallback(CameraController camera) {
        this.camera = camera;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        camera.handleRequestTag(request.getTag());
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        UnityLogger.Log(5, "Camera2: Capture session failed " + request.getTag() + " reason " + failure.getReason());
        camera.handleRequestTag(request.getTag());
    }
}
