package com.qq.e.comm.plugin.sensor.detector;

/**
 * Told how a tilt of the device goes (SensorResultListener): ready, each reading with the turned
 * angles in degrees and the share of the required turn, the turn completed, or cancelled.
 */
public interface DetectorListener {
    void onReady();

    void onProgress(int x, int y, int z, int direction, float ratio);

    void onComplete(int x, int y, int z, int direction, long durationMs);

    void onCancel();
}
