package com.bytedance.sdk.openadsdk.bridge;

import android.content.Context;
import android.hardware.SensorEventListener;

import org.json.JSONObject;

/**
 * The page's controller for sensors and media: registers sensor listeners in its own way (when
 * enabled) and starts, stops, plays, seeks, pauses and sets the volume and mode of the page's media.
 */
public interface SensorBase {
    boolean isEnabled();

    /** True when sensor listeners are registered through this controller, not the system's. */
    boolean handlesRegistration();

    void registerListener(Context context, SensorEventListener listener, int sensorType, int samplingPeriodUs);

    void start(JSONObject args);

    void stop(JSONObject args);

    void play(JSONObject args);

    void seek(JSONObject args);

    void pause();

    void setVolume(JSONObject args);

    void setMode(JSONObject args);
}
