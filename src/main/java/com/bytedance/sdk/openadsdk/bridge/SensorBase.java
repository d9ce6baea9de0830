package com.bytedance.sdk.openadsdk.bridge;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.json.JSONObject;

/**
 * The page's controller for sensors and media: whether the pages may use sensors, their sensor
 * mode, listeners registered in its own way (when it says it does), and the page's media (start,
 * stop, play, seek, pause, volume and mode), which a controller without media leaves as they are.
 */
public abstract class SensorBase {
    public abstract boolean isEnabled();

    public abstract SensorMode getSensorMode();

    /** True when sensor listeners are registered through this controller, not the system's. */
    public boolean isSupported() {
        return false;
    }

    /** Registers the listener for the sensor type at the given delay with the system's manager. */
    public void registerListener(Context context, SensorEventListener listener, int sensorType, int samplingPeriodUs) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        manager.registerListener(listener, manager.getDefaultSensor(sensorType), samplingPeriodUs);
    }

    public void start(JSONObject args) {
    }

    public void stop(JSONObject args) {
    }

    public void play(JSONObject args) {
    }

    public void seek(JSONObject args) {
    }

    public void pause() {
    }

    public void setVolume(JSONObject args) {
    }

    public void setMode(JSONObject args) {
    }
}
