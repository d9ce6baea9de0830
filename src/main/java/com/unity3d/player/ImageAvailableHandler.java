/*
 * Receives each new camera frame, checks that it is three-plane YUV, and hands the plane buffers
 * and strides to the controller's host. The newest image stays open on the controller and the
 * previous one is closed, all under the static cameraLock.
 */
package com.unity3d.player;

import android.media.Image;
import android.media.ImageReader;

import com.common.decrypt_string;

import java.nio.ByteBuffer;

class ImageAvailableHandler implements ImageReader.OnImageAvailableListener {
    final CameraController camera;

    ImageAvailableHandler(CameraController cameraController) {
        this.camera = cameraController;
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        // tryAcquire does not block: if the lock is busy, this callback does nothing and the frame
        // stays in the reader.
        if (CameraController.cameraLock.tryAcquire()) {
            Image acquireNextImage = imageReader.acquireNextImage();
            if (acquireNextImage != null) {
                Image.Plane[] planes = acquireNextImage.getPlanes();
                // Format 35 is ImageFormat.YUV_420_888. Besides the Y row stride, only the U
                // plane's row and pixel strides are passed.
                if (acquireNextImage.getFormat() != 35 || planes == null || planes.length != 3) {
                    UnityLogger.Log(6, decrypt_string.decrypt(new int[]{3041, 162, 128, 140, 132, 147, 128, 211, 219, 193, 182, 147, 142, 143, 134, 193, 136, 140, 128, 134, 132, 193, 135, 142, 147, 140, 128, 149, 207}));
                } else {
                    ByteBuffer yBuffer = planes[0].getBuffer();
                    ByteBuffer uBuffer = planes[1].getBuffer();
                    ByteBuffer vBuffer = planes[2].getBuffer();
                    ((Camera2Wrapper) this.camera.host).a(yBuffer, uBuffer, vBuffer, planes[0].getRowStride(), planes[1].getRowStride(), planes[1].getPixelStride());
                }
                // The passed buffers belong to this image, so it is kept open until the next frame
                // replaces it.
                if (this.camera.latestImage != null) {
                    this.camera.latestImage.close();
                }
                this.camera.latestImage = acquireNextImage;
            }
            CameraController.cameraLock.release();
        }
    }
}
