/*
 * Handles the result of configuring a camera capture session for the shared CameraController. On
 * success it stores the session and builds the preview request under the controller's sessionLock,
 * then starts autofocus. Failures in either step are only logged at error priority.
 */
package com.unity3d.player;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import com.common.decrypt_string;

class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    final CameraController camera;

    CameraSessionCallback(CameraController cameraController) {
        this.camera = cameraController;
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        // Priority 6 is Log.ERROR, one of the two levels UnityLogger prints.
        UnityLogger.Log(6, decrypt_string.decrypt(new int[]{56489, 234, 200, 196, 204, 219, 200, 155, 147, 137, 234, 200, 217, 221, 220, 219, 204, 250, 204, 218, 218, 192, 198, 199, 137, 202, 198, 199, 207, 192, 206, 220, 219, 200, 221, 192, 198, 199, 137, 207, 200, 192, 197, 204, 205, 135}));
    }

    @Override
    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
        // If the device is already null, the new session is not stored and no request is built.
        if (this.camera.cameraDevice != null) {
            synchronized (this.camera.sessionLock) {
                this.camera.captureSession = cameraCaptureSession;
                try {
                    // Template 1 is the platform's preview template. The request targets
                    // previewSurface and sets the auto-exposure range to fpsRange, so both must
                    // already be set on the controller when configuration completes.
                    this.camera.requestBuilder = this.camera.cameraDevice.createCaptureRequest(1);
                    this.camera.requestBuilder.addTarget(this.camera.previewSurface);
                    this.camera.requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, this.camera.fpsRange);
                    this.camera.startAutoFocus();
                    return;
                } catch (CameraAccessException e) {
                    // Either exception ends the method after logging a fixed prefix followed by
                    // the exception. The session stays stored, but startAutoFocus is skipped.
                    StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{42509, 78, 108, 96, 104, 127, 108, 63, 55, 45, 78, 108, 96, 104, 127, 108, 76, 110, 110, 104, 126, 126, 72, 117, 110, 104, 125, 121, 100, 98, 99, 45}));
                    sb.append(e);
                    UnityLogger.Log(6, sb.toString());
                    return;
                } catch (IllegalStateException e) {
                    StringBuilder sb = new StringBuilder(decrypt_string.decrypt(new int[]{46154, 9, 43, 39, 47, 56, 43, 120, 112, 106, 3, 38, 38, 47, 45, 43, 38, 25, 62, 43, 62, 47, 15, 50, 41, 47, 58, 62, 35, 37, 36, 106}));
                    sb.append(e);
                    UnityLogger.Log(6, sb.toString());
                    return;
                }
            }
        }
    }
}
