/*
 * Takes one-shot device orientation samples from the accelerometer and magnetometer. start
 * registers one listener for both sensors, throttled to once per minIntervalMs; when that listener
 * holds a reading from each sensor it converts them to pitch, roll and azimuth in degrees and
 * unregisters itself through stop. The listening flag keeps registration and unregistration
 * paired, and unregistering clears the cached readings so each sample uses fresh data. getDegrees
 * returns -999 in every slot until the first successful sample.
 */
package com.qq.e.comm.plugin.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.sensor.SensorLog;
import com.qq.e.comm.plugin.sensor.SensorManagerHolder;

import java.util.concurrent.atomic.AtomicBoolean;

public class OrientationSensor implements AdConfig {

    private final SensorManager sensorManager;
    private final SensorListener sensorListener = new SensorListener();
    private Sensor accelerometer;
    private Sensor magnetometer;
    private float[] accelerometerValues = null;
    private float[] magnetometerValues = null;
    /**
     * Each sample replaces this with a new array instead of writing into it, so an array returned
     * earlier keeps its older values.
     */
    private int[] orientationDegrees = {-999, -999, -999};
    private final AtomicBoolean listening = new AtomicBoolean(false);
    /**
     * -1 lets the first start pass the throttle.
     */
    private long lastStartTime = -1;
    /**
     * A value in seconds converted to milliseconds; the default of 5 gives 5000 ms.
     */
    private static final long minIntervalMs =
      PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{42575, 60, 36, 60, 43, 61, 62, 60, 59}), 5) * 1000L;

    public OrientationSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(decrypt_string.decrypt(new int[]{49489, 34, 52, 63, 34, 62, 35}));
        if (sensorManager != null) {
            accelerometer = SensorManagerHolder.getInstance().getSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = SensorManagerHolder.getInstance().getSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }
    }

    /**
     * Calls within minIntervalMs of the last accepted call are ignored; an accepted call stamps
     * the time even when registration then does nothing because the sensors are already
     * registered.
     */
    @Override
    public void start() {
        if (System.currentTimeMillis() - lastStartTime < minIntervalMs) {
            return;
        }
        lastStartTime = System.currentTimeMillis();
        registerSensors();
    }

    @Override
    public void stop() {
        unregisterSensors();
    }

    @Override
    public boolean isListening() {
        return listening.get();
    }

    @Override
    public int[] getDegrees() {
        return orientationDegrees;
    }

    private class SensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_ACCELEROMETER:
                    // Only the latest reading from each sensor is kept.
                    accelerometerValues = event.values;
                    break;
                case Sensor.TYPE_MAGNETIC_FIELD:
                    magnetometerValues = event.values;
                    break;
            }
            // one reading of each sensor is enough for a single orientation sample
            if (accelerometerValues != null && magnetometerValues != null) {
                updateOrientation();
                // Unregisters both sensors and clears the readings, so later events need a new
                // start before another sample is taken.
                stop();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    private void updateOrientation() {
        float[] rotation = new float[9];
        float[] orientation = new float[3];
        // A matrix that cannot be built (free fall) leaves the last sample in place.
        if (!SensorManager.getRotationMatrix(rotation, null, accelerometerValues, magnetometerValues)) {
            return;
        }
        // getOrientation writes azimuth, pitch and roll in radians to indexes 0, 1 and 2; for
        // example -0.5 rad is about -28.6 degrees, which the int cast truncates toward zero to
        // -28.
        SensorManager.getOrientation(rotation, orientation);
        // stored as pitch, roll, azimuth
        orientationDegrees = new int[]{(int) Math.toDegrees(orientation[1]),
                (int) Math.toDegrees(orientation[2]), (int) Math.toDegrees(orientation[0])};
    }

    private void registerSensors() {
        // compareAndSet turns a second start while already listening into a no-op, so the listener
        // is registered only once.
        if (!listening.compareAndSet(false, true)) {
            return;
        }

        // Sensors that were missing at construction are looked up again on each registration.
        if (accelerometer == null || magnetometer == null) {
            accelerometer = SensorManagerHolder.getInstance().getSensor(Sensor.TYPE_ACCELEROMETER);
            magnetometer = SensorManagerHolder.getInstance().getSensor(Sensor.TYPE_MAGNETIC_FIELD);
        }

        if (sensorManager != null && accelerometer != null && magnetometer != null) {
            try {
                sensorManager.registerListener(sensorListener, accelerometer,
                        SensorManager.SENSOR_DELAY_GAME);
                sensorManager
                        .registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_GAME);
                // Incremented once per successful registration of both sensors and decremented
                // once per unregistration.
                SensorLog.count++;
            } catch (Throwable e) {
                SensorLog.reportError(1, e);
                Logger.log(decrypt_string.decrypt(new int[]{8350, 223, 240, 234, 247, 205, 238, 255, 243}), decrypt_string.decrypt(new int[]{48447, 76, 90, 81, 76, 80, 77, 114, 94, 81, 94, 88, 90, 77, 17, 77, 90, 88, 86, 76, 75, 90, 77, 115, 86, 76, 75, 90, 81, 90, 77, 31, 89, 94, 86, 83}),e);
            }
        }
    }

    private void unregisterSensors() {
        if (!listening.compareAndSet(true, false)) {
            return;
        }

        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(sensorListener);
                SensorLog.count--;
            } catch (Throwable e) {
                SensorLog.reportError(5, e);
            }
        }

        // Cleared so a reading left from this session cannot pair with one from the next.
        accelerometerValues = null;
        magnetometerValues = null;
    }

}
