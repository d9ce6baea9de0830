package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import org.json.JSONObject;

import java.util.Map;

/**
 * Watches the device's motion for a template's gesture: mode 1 a shake (acceleration beyond
 * gravity reaching the primary value, in m/s²), mode 2 a twist (rotation speed reaching the
 * secondary value, in degrees per second). Each gesture is told to the listener once, with the
 * mode; a mode whose value is not set never triggers.
 */
public class TriggerMonitor implements SensorEventListener {
    /** Gestures closer together than this count as one. */
    private static final long TRIGGER_INTERVAL_MS = 1000;

    public interface Listener {
        void onTriggered(int event);
    }

    /** Gets each reading of the mode's sensor (x, y, z), gesture or not. */
    public interface OnSensorChangeListener {
        void onSensorChanged(float x, float y, float z);
    }

    private final Context context;
    private final int mode;
    private final Map<String, Object> settings;
    private float primaryValue;
    private int primaryLevel;
    private JSONObject primaryConfig;
    private float secondaryValue;
    private int secondaryLevel;
    private JSONObject secondaryConfig;
    private JSONObject secondaryExtraConfig;
    private volatile Listener listener;
    private volatile OnSensorChangeListener changeListener;
    private boolean started;
    private long lastTriggerTime;

    public TriggerMonitor(Context context, int mode, Map<String, Object> settings) {
        this.context = context == null ? null : context.getApplicationContext();
        this.mode = mode;
        this.settings = settings;
    }

    public void setPrimaryValue(float value) {
        this.primaryValue = value;
    }

    public void setPrimaryLevel(int level) {
        this.primaryLevel = level;
    }

    public void setPrimaryConfig(JSONObject config) {
        this.primaryConfig = config;
    }

    public void setSecondaryValue(float value) {
        this.secondaryValue = value;
    }

    public void setSecondaryLevel(int level) {
        this.secondaryLevel = level;
    }

    public void setSecondaryConfig(JSONObject config) {
        this.secondaryConfig = config;
    }

    public void setSecondaryExtraConfig(JSONObject config) {
        this.secondaryExtraConfig = config;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnSensorChangeListener(OnSensorChangeListener listener) {
        this.changeListener = listener;
    }

    /** Starts listening to the mode's sensor; a second start does nothing. */
    public synchronized void start() {
        if (started || context == null) {
            return;
        }
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null
                : manager.getDefaultSensor(mode == 2 ? Sensor.TYPE_GYROSCOPE : Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return;
        }
        started = manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            manager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        OnSensorChangeListener reading = changeListener;
        if (reading != null) {
            reading.onSensorChanged(x, y, z);
        }
        double magnitude = Math.sqrt(x * x + y * y + z * z);
        boolean reached;
        if (mode == 2) {
            reached = secondaryValue > 0 && Math.toDegrees(magnitude) >= secondaryValue;
        } else {
            reached = primaryValue > 0 && Math.abs(magnitude - SensorManager.GRAVITY_EARTH) >= primaryValue;
        }
        if (!reached) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (lastTriggerTime != 0 && now - lastTriggerTime < TRIGGER_INTERVAL_MS) {
            return;
        }
        lastTriggerTime = now;
        Listener current = listener;
        if (current != null) {
            current.onTriggered(mode);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
