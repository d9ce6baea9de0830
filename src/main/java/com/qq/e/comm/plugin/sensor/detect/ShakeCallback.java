package com.qq.e.comm.plugin.sensor.detect;

/** What a ShakeDetector tells the ad view: each reading, the progress, and the detected shake. */
public interface ShakeCallback {
    void onSensorEvent();

    /** Share of the required shakes done, 0 to 1. */
    void onProgress(float ratio);

    /** The shake is complete; the values of its strongest reading. */
    void onShakeDetected(float[] peakValues);
}
