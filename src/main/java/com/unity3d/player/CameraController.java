/*
 * Wraps the Android camera2 API so that one camera can be opened and its frames streamed either
 * into a SurfaceTexture built on a caller-supplied GL texture id or into an ImageReader, with
 * optional tap-to-focus. Static queries look up cameras by index through a cached CameraManager
 * and id list. The instance works in a fixed order: the constructor starts a background handler
 * thread, open picks a frame size and frame rate and opens the device, startPreview builds the
 * capture session, pausePreview and startPreview toggle streaming, setFocusPoint drives autofocus,
 * and close tears everything down. captureSession is shared across threads under sessionLock, and
 * a static one-permit semaphore is held around opening and closing a device.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;
import android.view.Surface;

import com.common.decrypt_string;
import com.unity3d.player.camera.CameraHost;

import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Each instance owns one background HandlerThread, and every camera2 callback and request is
 * delivered on that thread's handler. A controller cannot be reopened after close, because the
 * thread is only started in the constructor.
 */
public class CameraController {
    /**
     * Created lazily on first use and then shared by every static and instance call, whatever
     * Context is passed later.
     */
    private static CameraManager cameraManager;
    /**
     * Cached id list; the int camera indexes used throughout are positions in this array.
     */
    private static String[] cameraIds;
    /**
     * Static, so the single permit is shared by all controllers. Opening or closing a device
     * blocks any other open or close until the permit comes back.
     */
    static Semaphore cameraLock = new Semaphore(1);
    CameraDevice cameraDevice;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;
    /**
     * Set by open to the chosen output size at origin (0,0). startPreview sizes its buffers from
     * it, so open must succeed first.
     */
    private Rect previewRect;
    /**
     * Sensor active-array rectangle, read only when the camera supports AF regions. Autofocus
     * coordinates use its width and height only.
     */
    private Rect activeArrayRect;
    /**
     * Half the side of the square AF region, in active-array pixels.
     */
    private int afRegionSize;
    private int maxAfRegions;
    /**
     * Inset, in active-array pixels, of the part of the sensor the preview aspect ratio shows. One
     * of afOffsetX and afOffsetY is always zero.
     */
    private int afOffsetX;
    private int afOffsetY;
    /**
     * Fixed range whose lower and upper ends are both the chosen frame rate.
     */
    Range fpsRange;
    Image latestImage;
    CaptureRequest.Builder requestBuilder;
    /**
     * Zero selects the ImageReader path in startPreview, and any other value selects the
     * SurfaceTexture path.
     */
    private int textureId;
    private SurfaceTexture surfaceTexture;
    CameraHost host = null;
    /**
     * Normalized touch coordinates in 0..1. The initial -1 lies outside that range, so
     * startAutoFocus uses continuous focus until a point is set.
     */
    private float touchX = -1.0F;
    private float touchY = -1.0F;
    /**
     * True between the focus trigger capture and the reset in handleRequestTag. While it is set,
     * setFocusPoint refuses new points.
     */
    private boolean afInProgress = false;
    private ImageReader imageReader = null;
    CameraCaptureSession captureSession = null;
    /**
     * Guards reads and writes of captureSession across the caller thread and the background
     * handler thread.
     */
    Object sessionLock = new Object();
    Surface previewSurface = null;
    /**
     * PAUSED lets startPreview resubmit the repeating request on the existing session instead of
     * building a new one.
     */
    private CameraState state = CameraState.STOPPED;
    private CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureCallback(this);
    private final CameraDevice.StateCallback deviceCallback = new CameraDeviceCallback(this);
    private final ImageReader.OnImageAvailableListener imageListener = new ImageAvailableHandler(this);
    private final SurfaceTexture.OnFrameAvailableListener frameListener = new FrameAvailableListener(this);

    /**
     * The background thread must exist before open, because every camera2 call here passes
     * backgroundHandler.
     */
    protected CameraController(CameraHost cameraHost) {
        this.host = cameraHost;
        startBackgroundThread();
    }

    /**
     * Returns 0 when the id list could not be read, because getCameraIds caches an empty array in
     * that case.
     */
    public static int getCameraCount(Context context) {
        return getCameraIds(context).length;
    }

    // 35mm-equivalent focal length of the first available lens focal length (36mm film width)
    public static int getFocalLength(Context context, int cameraIndex) {
        try {
            CameraCharacteristics cameraCharacteristics = getCameraManager(context).getCameraCharacteristics(getCameraIds(context)[cameraIndex]);
            float[] focalLengths = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
            SizeF sensorSize = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
            // Guards only an empty focal-length list. sensorSize is used without a null check.
            if (focalLengths.length <= 0) {
                return 0;
            }
            // Example: a 4.0 mm lens on a sensor 6.0 mm wide gives 4.0 * 36 / 6.0 = 24.
            return (int) (focalLengths[0] * 36.0F / sensorSize.getWidth());
        } catch (CameraAccessException e) {
            UnityLogger.Log(
                6, new StringBuilder(decrypt_string.decrypt(new int[] { 30614, 213, 247, 251, 243, 228, 247, 164, 172, 182, 213, 247, 251, 243, 228, 247, 215, 245, 245, 243, 229, 229, 211, 238, 245, 243, 230, 226, 255, 249, 248, 182 })).append(e).toString());
            return 0;
        }
    }

    /**
     * Clears captureSession under the lock before closing the device, so code that checks
     * captureSession under sessionLock stops issuing requests to a closing device.
     */
    void closeCameraDevice(CameraDevice device) {
        synchronized (this.sessionLock) {
            this.captureSession = null;
        }
        device.close();
        this.cameraDevice = null;
    }

    /**
     * Reacts to the tag object of a finished request. Tags are compared by reference against fresh
     * strings. One branch ends an autofocus pass, and the other starts a new one.
     */
    void handleRequestTag(Object tag) {
        if (tag == decrypt_string.decrypt(new int[] { 40462, 72, 97, 109, 123, 125 })) {
            this.afInProgress = false;
            synchronized (this.sessionLock) {
                if (this.captureSession != null) {
                    try {
                        // Returns the trigger to idle and resubmits the builder as the repeating
                        // request, so the focus lock reached by the AUTO trigger stays while
                        // frames keep streaming.
                        this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                        this.requestBuilder.setTag(decrypt_string.decrypt(new int[] { 53732, 182, 129, 131, 145, 136, 133, 150 }));
                        this.captureSession.setRepeatingRequest(this.requestBuilder.build(), this.captureCallback, this.backgroundHandler);
                    } catch (CameraAccessException e) {
                        UnityLogger.Log(
                            6, new StringBuilder(decrypt_string.decrypt(new int[] { 53218, 161, 131, 143, 135, 144, 131, 208, 216, 194, 161, 131, 143, 135, 144, 131, 163, 129, 129, 135, 145, 145, 167, 154, 129, 135, 146, 150, 139, 141, 140, 194 })).append(e).toString());
                    }
                }
            }
        } else if (tag == decrypt_string.decrypt(new int[] { 47718, 37, 7, 8, 5, 3, 10, 70, 0, 9, 5, 19, 21 })) {
            synchronized (this.sessionLock) {
                if (this.captureSession != null) {
                    startAutoFocus();
                }
            }
        }
    }

    /**
     * Returns null both when the configuration map is missing and when it lists no sizes for the
     * format, so callers only need a null check.
     */
    private static Size[] getOutputSizes(CameraCharacteristics characteristics) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null) {
            UnityLogger.Log(
                6, decrypt_string.decrypt(new int[] { 59990, 21, 55, 59, 51, 36, 55, 100, 108, 118, 53, 57, 56, 48, 63, 49, 35, 36, 55, 34, 63, 57, 56, 118, 59, 55, 38, 118, 63, 37, 118, 56, 57, 34, 118, 55, 32, 55, 63, 58, 55, 52, 58, 51, 120 }));
            return null;
        }
        Size[] outputSizes = map.getOutputSizes(35);
        if (outputSizes != null && outputSizes.length != 0) {
            return outputSizes;
        }
        return null;
    }

    // Returns width/height pairs of the supported output sizes
    public static int[] getFrameSizes(Context context, int cameraIndex) {
        CameraCharacteristics cameraCharacteristics;
        try {
            cameraCharacteristics = getCameraManager(context).getCameraCharacteristics(getCameraIds(context)[cameraIndex]);
        } catch (CameraAccessException e) {
            UnityLogger.Log(
                6, new StringBuilder(decrypt_string.decrypt(new int[] { 38500, 39, 5, 9, 1, 22, 5, 86, 94, 68, 39, 5, 9, 1, 22, 5, 37, 7, 7, 1, 23, 23, 33, 28, 7, 1, 20, 16, 13, 11, 10, 68 })).append(e).toString());
            return null;
        }
        Size[] sizes = getOutputSizes(cameraCharacteristics);
        if (sizes != null) {
            // Flattens the sizes into consecutive width/height ints. Example: sizes 1920x1080 and
            // 640x480 become [1920, 1080, 640, 480].
            int[] frameSizes = new int[sizes.length * 2];
            for (int index = 0; index < sizes.length; index++) {
                int offset = index * 2;
                frameSizes[offset] = sizes[index].getWidth();
                frameSizes[offset + 1] = sizes[index].getHeight();
            }
            return frameSizes;
        }
        return null;
    }

    /**
     * The first successful or failed call decides the cached value. After a CameraAccessException
     * the empty array is kept and the list is never read again.
     */
    private static String[] getCameraIds(Context context) {
        if (cameraIds == null) {
            try {
                cameraIds = getCameraManager(context).getCameraIdList();
            } catch (CameraAccessException e) {
                UnityLogger.Log(
                    6, new StringBuilder(decrypt_string.decrypt(new int[] { 60786, 49, 19, 31, 23, 0, 19, 64, 72, 82, 49, 19, 31, 23, 0, 19, 51, 17, 17, 23, 1, 1, 55, 10, 17, 23, 2, 6, 27, 29, 28, 82 })).append(e).toString());
                cameraIds = new String[0];
            }
        }
        return cameraIds;
    }

    /**
     * cameraIndex must be below getCameraCount, because an index outside the array throws rather
     * than being caught. This also holds for the other static queries.
     */
    public static int getSensorOrientation(Context context, int cameraIndex) {
        try {
            return getCameraManager(context).getCameraCharacteristics(getCameraIds(context)[cameraIndex]).get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
        } catch (CameraAccessException e) {
            UnityLogger.Log(
                6, new StringBuilder(decrypt_string.decrypt(new int[] { 23065, 90, 120, 116, 124, 107, 120, 43, 35, 57, 90, 120, 116, 124, 107, 120, 88, 122, 122, 124, 106, 106, 92, 97, 122, 124, 105, 109, 112, 118, 119, 57 })).append(e).toString());
            return 0;
        }
    }

    /**
     * The context is used only on the first call, to fetch the system service.
     */
    private static CameraManager getCameraManager(Context context) {
        if (cameraManager == null) {
            cameraManager = (CameraManager) context.getSystemService(decrypt_string.decrypt(new int[] { 46611, 112, 114, 126, 118, 97, 114 }));
        }
        return cameraManager;
    }

    /**
     * Messages are handled on this thread's Looper. close quits it.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread(decrypt_string.decrypt(new int[] { 62645, 246, 212, 216, 208, 199, 212, 247, 212, 214, 222, 210, 199, 218, 192, 219, 209 }));
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * Autofocus counts as supported when the device accepts at least one AF metering region, which
     * is the same test setFocusPoint and startAutoFocus apply through maxAfRegions.
     */
    public static boolean isAutoFocusSupported(Context context, int cameraIndex) {
        try {
            return getCameraManager(context).getCameraCharacteristics(getCameraIds(context)[cameraIndex]).get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF).intValue() > 0;
        } catch (CameraAccessException e) {
            UnityLogger.Log(
                6, new StringBuilder(decrypt_string.decrypt(new int[] { 33746, 145, 179, 191, 183, 160, 179, 224, 232, 242, 145, 179, 191, 183, 160, 179, 147, 177, 177, 183, 161, 161, 151, 170, 177, 183, 162, 166, 187, 189, 188, 242 })).append(e).toString());
            return false;
        }
    }

    public static boolean isFrontFacing(Context context, int cameraIndex) {
        try {
            return getCameraManager(context).getCameraCharacteristics(getCameraIds(context)[cameraIndex]).get(CameraCharacteristics.LENS_FACING).intValue() == CameraCharacteristics.LENS_FACING_FRONT;
        } catch (CameraAccessException e) {
            UnityLogger.Log(
                6, new StringBuilder(decrypt_string.decrypt(new int[] { 54470, 133, 167, 171, 163, 180, 167, 244, 252, 230, 133, 167, 171, 163, 180, 167, 135, 165, 165, 163, 181, 181, 131, 190, 165, 163, 182, 178, 175, 169, 168, 230 })).append(e).toString());
            return false;
        }
    }

    /**
     * Callers must hold sessionLock with a live session. In the touch branch requestBuilder and
     * captureSession are used without null checks, and activeArrayRect is only set when
     * maxAfRegions is non-zero, which the first test ensures.
     */
    final void startAutoFocus() {
        try {
            if (this.maxAfRegions == 0 || this.touchX < 0.0F || this.touchX > 1.0F || this.touchY < 0.0F || this.touchY > 1.0F) {
                // No valid touch point: fall back to continuous focus
                this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                this.requestBuilder.setTag(decrypt_string.decrypt(new int[] { 54804, 70, 113, 115, 97, 120, 117, 102 }));
                // Copies the field to a local, so a session cleared between the check and the call
                // is not dereferenced.
                CameraCaptureSession session = this.captureSession;
                if (session != null) {
                    session.setRepeatingRequest(this.requestBuilder.build(), this.captureCallback, this.backgroundHandler);
                }
                return;
            }
            // Set before the request is sent, so setFocusPoint rejects new points until
            // handleRequestTag clears it.
            this.afInProgress = true;
            // Map the normalized touch point into the cropped active sensor area (y is flipped)
            int width = this.activeArrayRect.width();
            // Example: a 4000x3000 array with a 16:9 preview has afOffsetX 0 and afOffsetY 375.
            // Touch (0.5, 0.5) gives focusX = 4000 * 0.5 = 2000 and focusY = 2250 * 0.5 + 375 =
            // 1500.
            int focusX = (int) ((width - this.afOffsetX * 2) * this.touchX + this.afOffsetX);
            int height = this.activeArrayRect.height();
            int focusY = (int) ((height - this.afOffsetY * 2) * (1.0 - this.touchY) + this.afOffsetY);
            // Clamps the centre so the square of side 2 * afRegionSize stays inside the array.
            // With afRegionSize 150 the centre lies in 151..3849 horizontally, so touch x = 0
            // becomes 151.
            int centerX = Math.max(this.afRegionSize + 1, Math.min(focusX, this.activeArrayRect.width() - this.afRegionSize - 1));
            int centerY = Math.max(this.afRegionSize + 1, Math.min(focusY, this.activeArrayRect.height() - this.afRegionSize - 1));
            int regionSide = this.afRegionSize * 2;
            // Builds one square AF region around the clamped centre. With the worked centre (2000,
            // 1500) it spans (1850, 1350) at 300x300. Its weight of 999 is just under the camera2
            // maximum of 1000.
            this.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS,
                new MeteringRectangle[]{new MeteringRectangle(centerX - this.afRegionSize, centerY - this.afRegionSize, regionSide, regionSide, 999)});
            this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            this.requestBuilder.setTag(decrypt_string.decrypt(new int[] { 34987, 237, 196, 200, 222, 216 }));
            // Sent as a single capture rather than a repeating request, so the START trigger fires
            // once.
            this.captureSession.capture(this.requestBuilder.build(), this.captureCallback, this.backgroundHandler);
        } catch (CameraAccessException e) {
            UnityLogger.Log(
                6, new StringBuilder(decrypt_string.decrypt(new int[] { 15602, 177, 147, 159, 151, 128, 147, 192, 200, 210, 177, 147, 159, 151, 128, 147, 179, 145, 145, 151, 129, 129, 183, 138, 145, 151, 130, 134, 155, 157, 156, 210 })).append(e).toString());
        }
    }

    /**
     * Order matters. The session is released first so no capture still refers to the device, then
     * the device is closed while the semaphore is held, then surfaces and the reader are dropped,
     * and finally the background thread is stopped. The thread is stopped even when no device was
     * open.
     */
    public void close() {
        if (this.cameraDevice != null) {
            releaseSession();
            try {
                // The first acquire takes the shared permit. The second acquire below only
                // succeeds once that permit has been released elsewhere, so close waits up to 4 s
                // for the device close to complete.
                if (cameraLock.tryAcquire(4, TimeUnit.SECONDS)) {
                    cameraDevice.close();
                    try {
                        if (!cameraLock.tryAcquire(4, TimeUnit.SECONDS)) {
                            UnityLogger.Log(
                                5, decrypt_string.decrypt(new int[] { 57547, 136, 170, 166, 174, 185, 170, 249, 241, 235, 159, 162, 166, 174, 164, 190, 191, 235, 188, 170, 162, 191, 162, 165, 172, 235, 191, 164, 235, 168, 167, 164, 184, 174, 235, 168, 170, 166, 174, 185, 170, 229 }));
                        }
                    } catch (InterruptedException e) {
                        UnityLogger.Log(
                            6, new StringBuilder(decrypt_string.decrypt(new int[] { 63338, 41, 11, 7, 15, 24, 11, 88, 80, 74, 35, 4, 30, 15, 24, 24, 31, 26, 30, 15, 14, 74, 29, 2, 3, 6, 15, 74, 29, 11, 3, 30, 3, 4, 13, 74, 30, 5, 74, 9, 6, 5, 25, 15, 74, 9, 11, 7, 15, 24, 11, 74 })).append(e).toString());
                    }
                    // Runs whether or not the second acquire succeeded, and the permit is then
                    // handed back so later opens are not blocked.
                    this.cameraDevice = null;
                    cameraLock.release();
                } else {
                    UnityLogger.Log(
                        5, decrypt_string.decrypt(new int[] { 20339, 48, 18, 30, 22, 1, 18, 65, 73, 83, 39, 26, 30, 22, 28, 6, 7, 83, 4, 18, 26, 7, 26, 29, 20, 83, 7, 28, 83, 31, 28, 16, 24, 83, 16, 18, 30, 22, 1, 18, 83, 21, 28, 1, 83, 16, 31, 28, 0, 26, 29, 20, 93 }));
                }
            } catch (InterruptedException e) {
                UnityLogger.Log(
                    6, new StringBuilder(decrypt_string.decrypt(new int[] { 10213, 166, 132, 136, 128, 151, 132, 215, 223, 197, 172, 139, 145, 128, 151, 151, 144, 149, 145, 128, 129, 197, 146, 141, 140, 137, 128, 197, 145, 151, 156, 140, 139, 130, 197, 145, 138, 197, 137, 138, 134, 142, 197, 134, 132, 136, 128, 151, 132, 197, 131, 138, 151, 197, 134, 137, 138, 150, 140, 139, 130, 197 })).append(e).toString());
            }
            // Drops the callback, so a later startAutoFocus or startPreview on this object would
            // submit requests without one.
            this.captureCallback = null;
            this.previewSurface = null;
            this.surfaceTexture = null;
            Image image = this.latestImage;
            if (image != null) {
                image.close();
                this.latestImage = null;
            }
            ImageReader imageReader = this.imageReader;
            if (imageReader != null) {
                imageReader.close();
                this.imageReader = null;
            }
        }
        // Up to 4000 ms is given for queued camera callbacks to finish. The thread and handler
        // fields are cleared only when the join is not interrupted.
        this.backgroundThread.quit();
        try {
            this.backgroundThread.join(4000);
            this.backgroundThread = null;
            this.backgroundHandler = null;
        } catch (InterruptedException e) {
            this.backgroundThread.interrupt();
            UnityLogger.Log(
                6, new StringBuilder(decrypt_string.decrypt(new int[] { 45633, 2, 32, 44, 36, 51, 32, 115, 123, 97, 8, 47, 53, 36, 51, 51, 52, 49, 53, 36, 37, 97, 54, 41, 40, 45, 36, 97, 54, 32, 40, 53, 40, 47, 38, 97, 39, 46, 51, 97, 53, 41, 36, 97, 35, 32, 34, 42, 38, 51, 46, 52, 47, 37, 97, 53, 41, 51, 36, 32, 37, 97, 53, 46, 97, 39, 40, 47, 40, 50, 41, 97 })).append(e).toString());
        }
    }

    /**
     * Caller holds sessionLock. Streaming is stopped, then one capture cancels any AF trigger with
     * AF off, carrying a tag that handleRequestTag can act on.
     */
    private void cancelAutoFocus() {
        try {
            if (this.captureSession == null) {
                return;
            }
            // Stops the repeating request first, so the single cancel capture is not interleaved
            // with repeating frames using the old AF settings.
            this.captureSession.stopRepeating();
            this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_OFF);
            this.requestBuilder.setTag(decrypt_string.decrypt(new int[] { 39103, 252, 222, 209, 220, 218, 211, 159, 217, 208, 220, 202, 204 }));
            this.captureSession.capture(this.requestBuilder.build(), this.captureCallback, this.backgroundHandler);
        } catch (CameraAccessException e) {
            UnityLogger.Log(
                6, new StringBuilder(decrypt_string.decrypt(new int[] { 61762, 1, 35, 47, 39, 48, 35, 112, 120, 98, 1, 35, 47, 39, 48, 35, 3, 33, 33, 39, 49, 49, 7, 58, 33, 39, 50, 54, 43, 45, 44, 98 })).append(e).toString());
        }
    }

    /**
     * x and y are normalized 0..1. Values outside that range are stored, and startAutoFocus then
     * falls back to continuous focus. Returns false when the camera has no AF regions or a focus
     * pass is already running.
     */
    public boolean setFocusPoint(float x, float y) {
        if (this.maxAfRegions > 0) {
            if (!this.afInProgress) {
                this.touchX = x;
                this.touchY = y;
                synchronized (this.sessionLock) {
                    // A paused session is left alone. The point is still stored and is used by the
                    // next autofocus start.
                    if (this.captureSession != null && this.state != CameraState.PAUSED) {
                        cancelAutoFocus();
                    }
                }
                // Reports acceptance of the point even when no session exists yet. Focusing
                // happens only once a session is available.
                return true;
            }
            UnityLogger.Log(
                5, decrypt_string.decrypt(new int[] { 45316, 71, 101, 105, 97, 118, 101, 54, 62, 36, 87, 97, 112, 112, 109, 106, 99, 36, 105, 101, 106, 113, 101, 104, 36, 98, 107, 103, 113, 119, 36, 116, 107, 109, 106, 112, 36, 101, 104, 118, 97, 101, 96, 125, 36, 119, 112, 101, 118, 112, 97, 96, 42 }));
        }
        return false;
    }

    /**
     * Runs in several steps: pick the closest output size, fix the frame rate to a supported
     * value, open the device while holding the shared semaphore and wait for the permit to come
     * back, then precompute autofocus geometry. It returns true only when cameraDevice has been
     * set by the time these steps finish.
     */
    public boolean open(Context context, int cameraIndex, int requestedWidth, int requestedHeight, int fps, int textureId, Surface surface) {
        String accessErrorMessage = decrypt_string.decrypt(new int[] { 16068, 135, 165, 169, 161, 182, 165, 246, 254, 228, 135, 165, 169, 161, 182, 165, 133, 167, 167, 161, 183, 183, 129, 188, 167, 161, 180, 176, 173, 171, 170, 228 });
        try {
            CameraCharacteristics cameraCharacteristics = getCameraManager(context).getCameraCharacteristics(getCameraIds(context)[cameraIndex]);
            // Only logs a warning for this hardware level. Opening continues.
            if (cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue() == 2) {
                UnityLogger.Log(
                    5, decrypt_string.decrypt(new int[] { 51897, 250, 216, 212, 220, 203, 216, 139, 131, 153, 214, 215, 213, 192, 153, 245, 252, 254, 248, 250, 224, 153, 209, 216, 203, 221, 206, 216, 203, 220, 153, 213, 220, 207, 220, 213, 153, 208, 202, 153, 202, 204, 201, 201, 214, 203, 205, 220, 221, 151 }));
            }
            Size[] outputSizes = getOutputSizes(cameraCharacteristics);
            if (outputSizes != null) {
                if (outputSizes.length == 0) {
                    return false;
                }
                // Pick the output size closest to the requested one on a log scale
                double bestScore = Double.MAX_VALUE;
                double targetWidth = requestedWidth;
                double targetHeight = requestedHeight;
                int bestHeight = 0;
                int bestWidth = 0;
                for (int index = 0; index < outputSizes.length; index++) {
                    int width = outputSizes[index].getWidth();
                    int height = outputSizes[index].getHeight();
                    // The score is the sum of absolute log ratios, so halving and doubling count
                    // equally. Example for a 1280x720 request: 1920x1080 scores 0.405 + 0.405 =
                    // 0.81 and 640x480 scores 0.693 + 0.405 = 1.10, so 1920x1080 wins.
                    double score = Math.abs(Math.log(targetWidth / ((double) width))) + Math.abs(Math.log(targetHeight / ((double) height)));
                    if (score < bestScore) {
                        bestHeight = height;
                        bestWidth = width;
                        bestScore = score;
                    }
                }
                // The first size with the lowest score is kept, because ties do not replace it.
                this.previewRect = new Rect(0, 0, bestWidth, bestHeight);
                Range[] rangeArr = (Range[]) cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                if (rangeArr == null || rangeArr.length == 0) {
                    UnityLogger.Log(
                        6,
                        decrypt_string.decrypt(new int[] { 29615, 236, 206, 194, 202, 221, 206, 157, 149, 143, 219, 206, 221, 200, 202, 219, 143, 233, 255, 252, 143, 221, 206, 193, 200, 202, 220, 143, 206, 221, 202, 143, 193, 192, 219, 143, 206, 217, 198, 206, 195, 206, 205, 195, 202, 129 }));
                    return false;
                } else {
                    // Keep the requested frame rate if a range covers it, else clamp to the nearest supported range
                    int rangeIndex = 0;
                    int bestRange = -1;
                    double bestDistance = Double.MAX_VALUE;
                    while (true) {
                        if (rangeIndex >= rangeArr.length) {
                            // The array is non-empty, so the first pass always beats
                            // Double.MAX_VALUE and bestRange is a valid index by the time the loop runs
                            // out.
                            if (fps > ((Integer) rangeArr[bestRange].getUpper()).intValue()) {
                                fps = ((Integer) rangeArr[bestRange].getUpper()).intValue();
                            } else {
                                fps = ((Integer) rangeArr[bestRange].getLower()).intValue();
                            }
                            break;
                        } else {
                            int lower = ((Integer) rangeArr[rangeIndex].getLower()).intValue();
                            int upper = (((Integer) rangeArr[rangeIndex].getUpper()).intValue());
                            // A rate within 0.1 of a range counts as inside it, leaving fps
                            // unchanged. Example: 30 against [15, 30] stops the search here.
                            if (((float) fps) + 0.1f > ((float) lower) && ((float) fps) - 0.1f < ((float) upper)) {
                                break;
                            }
                            // Distance to the nearer end of the range. Example: fps 60 against
                            // [15, 15] and [30, 30] gives 45 and 30, so [30, 30] is chosen and fps
                            // becomes 30. fps 20 against [24, 30] becomes 24.
                            double distance = (float) Math.min(Math.abs(fps - lower), Math.abs(fps - upper));
                            if (distance < bestDistance) {
                                bestDistance = distance;
                                bestRange = rangeIndex;
                            }
                            rangeIndex++;
                        }
                    }
                    // Lower and upper are the same rate, which fixes the frame rate rather than
                    // allowing a span.
                    this.fpsRange = new Range<>(fps, fps);
                    try {
                        // Takes the shared permit before opening, so a concurrent open or close on
                        // any controller waits up to 4 s.
                        if (!cameraLock.tryAcquire(4, TimeUnit.SECONDS)) {
                            UnityLogger.Log(
                                5, decrypt_string.decrypt(new int[] { 52992, 67, 97, 109, 101, 114, 97, 50, 58, 32, 84, 105, 109, 101, 111, 117, 116, 32, 119, 97, 105, 116, 105, 110, 103, 32, 116, 111, 32, 108, 111, 99, 107, 32, 99, 97, 109, 101, 114, 97, 32, 102, 111, 114, 32, 111, 112, 101, 110, 105, 110, 103, 46 }));
                            return false;
                        }
                    } catch (InterruptedException e) {
                        UnityLogger.Log(
                            6, new StringBuilder(decrypt_string.decrypt(new int[] { 7735, 116, 86, 90, 82, 69, 86, 5, 13, 23, 126, 89, 67, 82, 69, 69, 66, 71, 67, 82, 83, 23, 64, 95, 94, 91, 82, 23, 67, 69, 78, 94, 89, 80, 23, 67, 88, 23, 91, 88, 84, 92, 23, 84, 86, 90, 82, 69, 86, 23, 81, 88, 69, 23, 88, 71, 82, 89, 94, 89, 80, 23 })).append(e).toString());
                        return false;
                    }
                    try {
                        getCameraManager(context).openCamera(getCameraIds(context)[cameraIndex], this.deviceCallback, this.backgroundHandler);
                        try {
                            // This acquire only succeeds after the permit taken above has been
                            // released elsewhere, so it waits up to 4 s for the device to open.
                            // The permit is returned immediately on success.
                            if (cameraLock.tryAcquire(4, TimeUnit.SECONDS)) {
                                cameraLock.release();
                            } else {
                                UnityLogger.Log(
                                    5, decrypt_string.decrypt(new int[] { 47120, 83, 113, 125, 117, 98, 113, 34, 42, 48, 68, 121, 125, 117, 127, 101, 100, 48, 103, 113, 121, 100, 121, 126, 119, 48, 100, 127, 48, 127, 96, 117, 126, 48, 115, 113, 125, 117, 98, 113, 62 }));
                                return false;
                            }
                        } catch (InterruptedException e) {
                            UnityLogger.Log(
                                6, new StringBuilder(decrypt_string.decrypt(new int[] { 39967, 92, 126, 114, 122, 109, 126, 45, 37, 63, 86, 113, 107, 122, 109, 109, 106, 111, 107, 122, 123, 63, 104, 119, 118, 115, 122, 63, 104, 126, 118, 107, 118, 113, 120, 63, 107, 112, 63, 112, 111, 122, 113, 63, 124, 126, 114, 122, 109, 126, 63 })).append(e).toString());
                        }
                    } catch (CameraAccessException e) {
                        UnityLogger.Log(6, new StringBuilder(accessErrorMessage).append(e).toString());
                        // openCamera threw, so the permit taken for this open is returned before
                        // failing.
                        cameraLock.release();
                        return false;
                    }
                    this.textureId = textureId;
                    this.previewSurface = surface;
                    // AF geometry is computed only for cameras that accept AF regions. Otherwise
                    // activeArrayRect and the offsets stay unset, and startAutoFocus never reaches
                    // the code that reads them.
                    this.maxAfRegions = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF).intValue();
                    if (this.maxAfRegions > 0) {
                        this.activeArrayRect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                        float arrayAspect = ((float) this.activeArrayRect.width()) / ((float) this.activeArrayRect.height());
                        float previewAspect = ((float) this.previewRect.width()) / ((float) this.previewRect.height());
                        // A preview wider than the sensor crops top and bottom. Example: 4000x3000
                        // with a 16:9 preview gives afOffsetY = (3000 - 4000 / 1.778) / 2 = 375. A
                        // narrower preview crops the sides instead.
                        if (previewAspect > arrayAspect) {
                            this.afOffsetX = 0;
                            this.afOffsetY = (int) ((((float) this.activeArrayRect.height()) - (((float) this.activeArrayRect.width()) / previewAspect)) / 2.0f);
                        } else {
                            this.afOffsetY = 0;
                            this.afOffsetX = (int) ((((float) this.activeArrayRect.width()) - (((float) this.activeArrayRect.height()) * previewAspect)) / 2.0f);
                        }
                        // Example: a 4000x3000 array gives 3000 / 20 = 150, which is a 300-pixel
                        // square region.
                        this.afRegionSize = Math.min(this.activeArrayRect.width(), this.activeArrayRect.height()) / 20;
                    }
                    // The open succeeds only if cameraDevice has been set by this point.
                    if (this.cameraDevice != null) {
                        return true;
                    }
                    return false;
                }
            } else {
                return false;
            }
        } catch (CameraAccessException e) {
            UnityLogger.Log(6, new StringBuilder(decrypt_string.decrypt(new int[] { 16068, 135, 165, 169, 161, 182, 165, 246, 254, 228, 135, 165, 169, 161, 182, 165, 133, 167, 167, 161, 183, 183, 129, 188, 167, 161, 180, 176, 173, 171, 170, 228 })).append(e).toString());
            return false;
        }
    }

    public Rect getPreviewRect() {
        return this.previewRect;
    }

    /**
     * Stops streaming but keeps the session. The state becomes PAUSED only when stopRepeating does
     * not throw, so startPreview resubmits only after a real pause.
     */
    public void pausePreview() {
        synchronized (this.sessionLock) {
            if (this.captureSession != null) {
                try {
                    this.captureSession.stopRepeating();
                    this.state = CameraState.PAUSED;
                } catch (CameraAccessException e) {
                    UnityLogger.Log(
                        6, new StringBuilder(decrypt_string.decrypt(new int[] { 15220, 55, 21, 25, 17, 6, 21, 70, 78, 84, 55, 21, 25, 17, 6, 21, 53, 23, 23, 17, 7, 7, 49, 12, 23, 17, 4, 0, 29, 27, 26, 84 })).append(e).toString());
                }
            }
        }
    }

    /**
     * Requires a successful open, because previewRect and cameraDevice are used without checks.
     * The output surface is created only once and reused on later calls.
     */
    public void startPreview() {
        // With a GL texture id, frames go to a SurfaceTexture sized to previewRect, and frame
        // notifications arrive on the background thread.
        if (this.textureId != 0) {
            if (this.previewSurface == null) {
                this.surfaceTexture = new SurfaceTexture(this.textureId);
                this.surfaceTexture.setDefaultBufferSize(this.previewRect.width(), this.previewRect.height());
                this.surfaceTexture.setOnFrameAvailableListener(this.frameListener, this.backgroundHandler);
                this.previewSurface = new Surface(this.surfaceTexture);
            }
        } else if (this.previewSurface == null && this.imageReader == null) {
            // Without a texture id, an ImageReader holding at most 2 images receives frames at
            // previewRect size. latestImage is reset, and its listener runs on the background
            // thread.
            this.imageReader = ImageReader.newInstance(this.previewRect.width(), this.previewRect.height(), 35, 2);
            this.imageReader.setOnImageAvailableListener(this.imageListener, this.backgroundHandler);
            this.latestImage = null;
            this.previewSurface = this.imageReader.getSurface();
        }
        try {
            // An existing session that is not paused is left as it is. Only a paused one gets its
            // repeating request resubmitted.
            if (this.captureSession != null) {
                if (this.state == CameraState.PAUSED) {
                    this.captureSession.setRepeatingRequest(this.requestBuilder.build(), this.captureCallback, this.backgroundHandler);
                }
            } else {
                // Builds a session with the single preview surface. CameraSessionCallback receives
                // the result on the background thread.
                this.cameraDevice.createCaptureSession(Arrays.asList(new Surface[]{this.previewSurface}), new CameraSessionCallback(this), this.backgroundHandler);
            }
            // Set as soon as the request or session creation is issued without throwing, before
            // the asynchronous session setup completes.
            this.state = CameraState.STARTED;
        } catch (CameraAccessException e) {
            UnityLogger.Log(
                6, new StringBuilder(decrypt_string.decrypt(new int[] { 64243, 176, 146, 158, 150, 129, 146, 193, 201, 211, 176, 146, 158, 150, 129, 146, 178, 144, 144, 150, 128, 128, 182, 139, 144, 150, 131, 135, 154, 156, 157, 211 })).append(e).toString());
        }
    }

    /**
     * abortCaptures failing is only logged. The session is still closed and cleared, so the state
     * always ends STOPPED once a session existed.
     */
    public void releaseSession() {
        synchronized (this.sessionLock) {
            if (this.captureSession != null) {
                try {
                    // Discards pending and in-flight captures before closing, so no further
                    // results are produced for this session.
                    this.captureSession.abortCaptures();
                } catch (CameraAccessException e) {
                    UnityLogger.Log(
                        6, new StringBuilder(decrypt_string.decrypt(new int[] { 21822, 125, 95, 83, 91, 76, 95, 12, 4, 30, 125, 95, 83, 91, 76, 95, 127, 93, 93, 91, 77, 77, 123, 70, 93, 91, 78, 74, 87, 81, 80, 30 })).append(e).toString());
                }
                this.captureSession.close();
                this.captureSession = null;
                this.state = CameraState.STOPPED;
            }
        }
    }
}
