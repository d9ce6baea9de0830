package com.vivo.ad.click;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.vivo.ad.config.TrackConfig;
import com.vivo.mobilead.model.AdModel;

/**
 * Shake detection for shake-to-open ads: while started, the accelerometer is read and a reading
 * above the threshold (in g) tells the shake action, at most once per interval. The last shake's
 * peak force and the jump from the previous reading are kept for the click report.
 */
public class ShakeManager implements SensorEventListener {
    /** Force in g above which a reading counts as a shake. */
    private static final double DEFAULT_THRESHOLD = 2.0;
    private static final long DEFAULT_INTERVAL = 1000;

    private final SensorManager sensorManager;
    private ShakeAction shakeAction;
    private boolean enabled = true;
    private boolean active = true;
    private boolean started;
    private int adType;
    private int shakeType;
    private double threshold = DEFAULT_THRESHOLD;
    private long interval = DEFAULT_INTERVAL;
    private long lastShakeTime;
    private double intensity;
    private double distance;
    private double lastForce = 1;

    public ShakeManager(Context context) {
        sensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void resume() {
        if (started) {
            register();
        }
    }

    public void pause() {
        unregister();
    }

    /** The force (in g) a shake must pass. */
    public double getSensitivity() {
        return threshold;
    }

    /** The least time between two shakes, in ms. */
    public double getThreshold() {
        return interval;
    }

    /** The last shake's peak force, in g. */
    public double getIntensity() {
        return intensity;
    }

    /** How far the last shake's force jumped from the reading before it, in g. */
    public double getDistance() {
        return distance;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public ShakeManager setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public void setShakeAction(ShakeAction shakeAction) {
        this.shakeAction = shakeAction;
    }

    public void stop() {
        started = false;
        unregister();
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void start() {
        started = true;
        register();
    }

    public void setShakeType(int shakeType) {
        this.shakeType = shakeType;
    }

    /** The ad's timing settings: its interval is the least time between two shakes. */
    public void setConfig(TrackConfig config) {
        if (config != null && config.getInterval() > 0) {
            interval = config.getInterval();
        }
    }

    private void register() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    private void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null || event.values == null || event.values.length < 3) {
            return;
        }
        double x = event.values[0] / SensorManager.GRAVITY_EARTH;
        double y = event.values[1] / SensorManager.GRAVITY_EARTH;
        double z = event.values[2] / SensorManager.GRAVITY_EARTH;
        double force = Math.sqrt(x * x + y * y + z * z);
        double jump = Math.abs(force - lastForce);
        lastForce = force;
        long now = System.currentTimeMillis();
        if (!enabled || !active || force < threshold || now - lastShakeTime < interval) {
            return;
        }
        lastShakeTime = now;
        intensity = force;
        distance = jump;
        if (shakeAction != null) {
            shakeAction.onShake(new AdModel());
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
