package com.qq.e.comm.plugin.sensor.detector;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.sensor.SensorTask;

/**
 * Detects a tilt of the device with the gyroscope: the turned angles are summed from the readings,
 * and the tilt is complete once the turn about the chosen axis (1 x, 2 y, any other: the larger)
 * reaches the level in degrees. A tilt not completed within the time limit (seconds, 0 or less:
 * none) is cancelled.
 */
public class SensorResultListener implements SensorTask, SensorEventListener {
    private final SensorManager sensorManager;
    private final Sensor gyroscope;
    private final int timeLimitSeconds;
    private final int axis;
    private int level;
    private DetectorListener listener;
    private final float[] angles = new float[3];
    private long lastTimestamp;
    private long startTime;
    private boolean running;
    private boolean complete;

    public static class Factory {
        /** Null when the level is not positive or the device has no gyroscope. */
        public static SensorResultListener create(int level, int timeLimitSeconds, int axis) {
            Context context = PluginManager.getInstance().getContext();
            SensorManager manager = context == null ? null
                    : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            Sensor gyroscope = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (level <= 0 || gyroscope == null) {
                return null;
            }
            return new SensorResultListener(manager, gyroscope, level, timeLimitSeconds, axis);
        }
    }

    SensorResultListener(SensorManager sensorManager, Sensor gyroscope, int level, int timeLimitSeconds, int axis) {
        this.sensorManager = sensorManager;
        this.gyroscope = gyroscope;
        this.level = level;
        this.timeLimitSeconds = timeLimitSeconds;
        this.axis = axis;
    }

    public void setListener(DetectorListener listener) {
        this.listener = listener;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void start() {
        reset();
        startTime = SystemClock.elapsedRealtime();
        resume();
        if (listener != null) {
            listener.onReady();
        }
    }

    @Override
    public void stop() {
        pause();
    }

    @Override
    public boolean pause() {
        if (!running) {
            return false;
        }
        running = false;
        sensorManager.unregisterListener(this);
        return true;
    }

    @Override
    public boolean resume() {
        if (running || complete) {
            return false;
        }
        running = sensorManager.registerListener(this, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        lastTimestamp = 0;
        return running;
    }

    @Override
    public void reset() {
        angles[0] = angles[1] = angles[2] = 0;
        lastTimestamp = 0;
        complete = false;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (lastTimestamp != 0) {
            float seconds = (event.timestamp - lastTimestamp) / 1e9f;
            for (int i = 0; i < 3; i++) {
                angles[i] += (float) Math.toDegrees(event.values[i] * seconds);
            }
        }
        lastTimestamp = event.timestamp;
        int x = Math.round(angles[0]);
        int y = Math.round(angles[1]);
        int z = Math.round(angles[2]);
        float turned = axis == 1 ? Math.abs(angles[0]) : axis == 2 ? Math.abs(angles[1])
                : Math.max(Math.abs(angles[0]), Math.abs(angles[1]));
        int direction = Math.abs(angles[0]) >= Math.abs(angles[1]) ? (angles[0] >= 0 ? 1 : 2) : (angles[1] >= 0 ? 3 : 4);
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        if (listener == null) {
            return;
        }
        if (turned >= level) {
            complete = true;
            pause();
            listener.onComplete(x, y, z, direction, elapsed);
        } else if (timeLimitSeconds > 0 && elapsed > timeLimitSeconds * 1000L) {
            pause();
            listener.onCancel();
        } else {
            listener.onProgress(x, y, z, direction, turned / level);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
