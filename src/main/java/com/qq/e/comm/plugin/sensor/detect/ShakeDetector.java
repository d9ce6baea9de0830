/*
 * Counts shakes from acceleration samples and fires a callback once enough are seen. start
 * registers for the accelerometer (type 1) when halfZ is set, otherwise linear acceleration (type
 * 10). Each sample is throttled to one per 16 ms, turned into a magnitude in g and reported as
 * progress. At or above the threshold, it counts as a shake: in basic mode every such sample
 * counts; in direction mode (canTrigger) it counts only when the axis sign flips match a
 * configured mask within a time window. The complete flag latches after onShakeDetected until
 * reset. pause and resume change registration only when RequestLimiter is enabled.
 */
package com.qq.e.comm.plugin.sensor.detect;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.sensor.RequestLimiter;
import com.qq.e.comm.plugin.sensor.SensorLog;
import com.qq.e.comm.plugin.sensor.SensorTask;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class ShakeDetector implements SensorTask, SensorEventListener {
    private SensorManager sensorManager = null;
    private Sensor sensor = null;
    private ShakeCallback callback = null;
    private final float threshold;
    private final int requiredCount;
    /**
     * Shakes counted so far; in direction mode it restarts at 1 when a window expires.
     */
    private int shakeCount;
    private final AtomicBoolean registered = new AtomicBoolean(false);
    private final AtomicBoolean paused = new AtomicBoolean(false);
    private boolean complete;
    /**
     * maxAcceleration and peakValues are not cleared by reset, so the peak carries across runs.
     */
    private double maxAcceleration;
    private float[] peakValues;
    private boolean enabled = false;
    private boolean halfZ = true;
    private int timeout = 0;
    private long firstShakeTime;
    private int interval = 0;
    private long lastEventTime;
    private int types[] = null;
    /**
     * Last recorded sign per axis; 0 means not yet seen.
     */
    private float lastX = 0, lastY = 0, lastZ = 0;

    public ShakeDetector(int thresholdPercent, int requiredCount) {
        // Percent to g, e.g. 150 gives 1.5 g.
        this.threshold = thresholdPercent / 100f;
        this.requiredCount = requiredCount;
    }

    private void checkAxes(float x, float y, float z) {
        String tag = decrypt_string.decrypt(new int[]{15478, 17, 18, 2, 41, 2, 23, 17, 41, 5, 19, 24, 5, 25, 4});
        String debugMsg = decrypt_string.decrypt(new int[]{34928, 5, 0, 20, 17, 4, 21, 35, 24, 17, 27, 21, 57, 30, 22, 31, 50, 9, 35, 24, 17, 27, 21, 52, 25, 2, 21, 19, 4, 74, 80, 8, 74}) + x
            + decrypt_string.decrypt(new int[]{56984, 184, 225, 162}) + y
            + decrypt_string.decrypt(new int[]{59942, 6, 92, 28}) + z
            + decrypt_string.decrypt(new int[]{46462, 94, 18, 31, 13, 10, 94, 6, 68}) + lastX
            + decrypt_string.decrypt(new int[]{2473, 137, 197, 200, 218, 221, 137, 208, 147}) + lastY
            + decrypt_string.decrypt(new int[]{35878, 6, 74, 71, 85, 82, 6, 92, 28}) + lastZ;
        Logger.debug(tag, debugMsg);

        // A zero reference is seeded from the current value, so that axis cannot flip on this
        // sample.
        if (lastX == 0) lastX = x;
        if (lastY == 0) lastY = y;
        if (lastZ == 0) lastZ = z;

        int xFlip, yFlip, zFlip;
        // A negative product means opposite signs. The reference moves only on a flip: lastX 3 and
        // x -2 give a product of -6, so xFlip is 1 and lastX becomes -2.
        if (lastX * x < 0) {
            xFlip = 1;
            lastX = x;
        } else {
            xFlip = 0;
        }

        if (lastY * y < 0) {
            yFlip = 1;
            lastY = y;
        } else {
            yFlip = 0;
        }

        if (lastZ * z < 0) {
            zFlip = 1;
            lastZ = z;
        } else {
            zFlip = 0;
        }

        String flipMsg = decrypt_string.decrypt(new int[]{64665, 246, 247, 202, 252, 247, 234, 246, 235, 218, 241, 248, 247, 254, 252, 253, 163, 185, 225, 218, 241, 248, 247, 254, 252, 163}) + xFlip
            + decrypt_string.decrypt(new int[]{59894, 214, 143, 181, 158, 151, 152, 145, 147, 204}) + yFlip
            + decrypt_string.decrypt(new int[]{24527, 239, 181, 140, 167, 174, 161, 168, 170, 245}) + zFlip;
        Logger.debug(tag, flipMsg);

        // one bit per axis whose sign flipped: x, y, z
        int flipVector = xFlip << 2 | yFlip << 1 | zFlip;
        String vectorMsg = decrypt_string.decrypt(new int[]{58239, 16, 17, 44, 26, 17, 12, 16, 13, 60, 23, 30, 17, 24, 26, 27, 69, 95, 27, 22, 13, 26, 28, 11, 95, 13, 26, 12, 10, 19, 11, 69})
            + Integer.toBinaryString(flipVector);
        Logger.debug(tag, vectorMsg);

        // A mask matches when all its bits are set in flipVector: mask 4 (100) matches 5, mask 6
        // (110) does not. break means at most one shake is counted per sample. canTrigger
        // guarantees types is non-empty here.
        for (int type : types) {
            String filterMsg = decrypt_string.decrypt(new int[]{49899, 132, 133, 184, 142, 133, 152, 132, 153, 168, 131, 138, 133, 140, 142, 143, 209, 203, 184, 131, 138, 128, 142, 175, 130, 153, 142, 136, 159, 136, 132, 134, 137, 130, 133, 142, 209})
                + Integer.toBinaryString(type);
            Logger.debug(tag, filterMsg);

            if ((flipVector & type) != type) {
                continue;
            }

            shakeCount++;
            long currentTime = System.currentTimeMillis();
            // The first shake opens the time window and reports event 1.
            if (shakeCount == 1) {
                firstShakeTime = currentTime;
                reportEvent(1);
                Logger.debug(tag, decrypt_string.decrypt(new int[]{35446, 27, 48, 31, 4, 5, 2, 37, 30, 23, 29, 19, 37, 3, 21, 21, 19, 5, 5, 34, 31, 27, 19, 76}) + firstShakeTime);
            } else {
                // Shakes inside the window do not move its start. A shake more than interval ms
                // after the start restarts the count at 1 and reports event 2.
                if (currentTime - firstShakeTime > interval) {
                    firstShakeTime = currentTime;
                    shakeCount = 1;
                    reportEvent(2);
                    Logger.debug(tag, decrypt_string.decrypt(new int[]{10666, 217, 194, 203, 193, 207, 138, 206, 223, 216, 203, 222, 195, 197, 196, 138, 148, 138, 199, 249, 194, 203, 193, 207, 231, 203, 210, 238, 223, 216, 203, 222, 195, 197, 196, 134, 138, 216, 207, 217, 207, 222, 138, 199, 236, 195, 216, 217, 222, 249, 194, 203, 193, 207, 249, 223, 201, 201, 207, 217, 217, 254, 195, 199, 207, 138, 222, 197, 138}) + firstShakeTime);
                }
            }
            break;
        }
    }

    private boolean shouldStop() {
        // In direction mode, with requiredCount above 1, more than timeout ms must also pass since
        // the window start. With requiredCount 2 and timeout 500, a second shake at 300 ms does
        // not stop it; any later sample after 500 ms does, provided the count has not restarted.
        return this.shakeCount >= this.requiredCount && (this.requiredCount <= 1 || System.currentTimeMillis() - this.firstShakeTime > this.timeout);
    }

    private boolean reachedCount() {
        return shakeCount >= requiredCount;
    }

    private void register() {
        // compareAndSet claims registration; the flag is released again if registerListener
        // returns false.
        if (sensorManager == null || sensor == null || !registered.compareAndSet(false, true)) {
            return;
        }

        if (sensorManager != null && sensor != null) {
            try {
                if (sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)) {
                    SensorLog.count++;
                } else {
                    registered.set(false);
                }
            } catch (Throwable e) {
                SensorLog.reportError(2, e);
            }
        }
    }

    private void unregister() {
        // Only a registered listener is removed, so repeated calls do not lower SensorLog.count
        // twice.
        if (!registered.compareAndSet(true, false)) {
            return;
        }

        if (sensorManager != null) {
            try {
                sensorManager.unregisterListener(this);
                SensorLog.count--;
            } catch (Throwable e) {
                SensorLog.reportError(6, e);
            }
        }
    }

    private void reportEvent(int eventType) {
        // Reported event types: 0 complete, 1 first shake, 2 window restart.
        if (!enabled) {
            return;
        }
        ReportManager.report(1300001, null, eventType, null, null);
    }

    private boolean canTrigger() {
        if (!enabled) {
            return false;
        }
        // Direction mode needs enabled, non-empty types and 0 < timeout < interval; otherwise
        // samples are counted in basic mode.
        return (types != null && types.length > 0)
            && (timeout > 0 && timeout < interval);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setCallback(ShakeCallback callback) {
        this.callback = callback;
    }

    public void setHalfZ(boolean halfZ) {
        this.halfZ = halfZ;
    }

    public void setTypes(int[] types) {
        this.types = types;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Called for every delivered event, even when complete, paused or throttled.
        if (callback != null) {
            callback.onSensorEvent();
        }

        if (complete || paused.get()) {
            return;
        }

        long now = System.currentTimeMillis();
        // Caps processing at about 60 samples per second; reset clears lastEventTime so the next
        // sample passes.
        if (now - lastEventTime < 16) {
            return;
        }
        lastEventTime = now;

        float rawX = sensorEvent.values[0];
        float rawY = sensorEvent.values[1];
        float z = halfZ ? 0.5f * sensorEvent.values[2] : sensorEvent.values[2];
        // Values (3, 4, 0) give sqrt(25) = 5, and 5 / 9.8 is about 0.51 g. With halfZ, a resting z
        // of 9.8 contributes only 4.9.
        double acceleration = Math.pow(rawX, 2) + Math.pow(rawY, 2) + Math.pow(z, 2);
        acceleration = Math.sqrt(acceleration);
        acceleration = acceleration / 9.8;

        if (callback != null) {
            // Completed shakes in threshold units plus the current magnitude, capped at 1. With
            // threshold 1.5, requiredCount 3, shakeCount 1 and acceleration 0.8, this gives 2.3 /
            // 4.5, about 0.51.
            double progress = shakeCount * threshold + acceleration;
            float totalRequired = threshold * requiredCount;
            float progressRatio = Math.min((float) progress / totalRequired, 1.0f);
            callback.onProgress(progressRatio);
        }

        boolean canTrigger = canTrigger();
        String tag = decrypt_string.decrypt(new int[]{10053, 34, 33, 49, 26, 49, 36, 34, 26, 54, 32, 43, 54, 42, 55});
        if (acceleration >= threshold) {
            if (canTrigger) {
                checkAxes(rawX, rawY, z);
            } else {
                shakeCount++;
                Logger.debug(tag, decrypt_string.decrypt(new int[]{48849, 123266, 126108, 121494, 126073, 120304, 121761, 235, 241, 244, 162}), shakeCount);
            }
        }

        // Keeps a copy of the raw values from the strongest sample.
        if (acceleration > maxAcceleration) {
            maxAcceleration = acceleration;
            peakValues = sensorEvent.values.clone();
        }

        // Fires once per run, and only when a callback is set; complete stays true until reset.
        if (callback != null && !complete && (canTrigger ? shouldStop() : reachedCount())) {
            complete = true;
            callback.onShakeDetected(peakValues);
            reportEvent(0);
            Logger.debug(tag, decrypt_string.decrypt(new int[]{15633, 111863, 93888, 85416, 93418, 115229, 90690, 94044, 88406, 94137, 87600, 88161, 43, 49, 52, 98}), shakeCount);
        }
    }

    @Override
    public boolean pause() {
        // The paused flag changes regardless; without RequestLimiter the listener stays registered
        // and onSensorChanged simply returns early.
        boolean result = paused.compareAndSet(false, true);
        if (result && RequestLimiter.isEnabled()) {
            unregister();
        }
        return result;
    }

    @Override
    public void reset() {
        // Leaves paused, registration, maxAcceleration and peakValues untouched.
        lastEventTime = 0;
        shakeCount = 0;
        complete = false;
        lastX = 0.0f;
        lastY = 0.0f;
        lastZ = 0.0f;
        firstShakeTime = 0;
    }

    @Override
    public boolean resume() {
        boolean result = paused.compareAndSet(true, false);
        if (result && RequestLimiter.isEnabled()) {
            register();
        }
        return result;
    }

    @Override
    public void start() {
        // halfZ must be set before start, because it decides the sensor type here.
        this.sensorManager = (SensorManager) PluginManager.getInstance().getContext().getSystemService(decrypt_string.decrypt(new int[]{37471, 44, 58, 49, 44, 48, 45}));
        this.sensor = null;
        if (sensorManager != null) {
            this.sensor = this.sensorManager.getDefaultSensor(this.halfZ ? 1 : 10);
        }
        // Without a sensor nothing is registered and no callback fires.
        if (sensor == null) {
            return;
        }
        register();
    }

    @Override
    public void stop() {
        // A later start reacquires the manager, but setCallback must be called again; paused is
        // not changed.
        unregister();
        this.sensorManager = null;
        this.callback = null;
    }
}
