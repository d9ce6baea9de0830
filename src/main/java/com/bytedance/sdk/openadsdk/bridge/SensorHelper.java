/*
 * Registers SensorEventListeners for accelerometer, gyroscope, linear-acceleration and
 * accelerometer-plus-magnetic-field readings, unregisters them, and offers a vibration helper.
 * Every registration first consults the shared static sensorProxy: with no proxy, or a disabled
 * one, nothing is registered; a supported proxy does the registration itself, otherwise the system
 * SensorManager is used. The SensorManager is obtained lazily once and cached for the process.
 * Requested rates pass through normalizeDelay, and registration failures are logged rather than
 * thrown.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.common.decrypt_string;

public class SensorHelper {
    /**
     * Sized three values per reading and nine for a 3x3 matrix; the references are final but the
     * elements can still be written.
     */
    protected final static float[] accelerometerValues = new float[3];
    protected final static float[] magneticValues = new float[3];
    protected final static float[] rotationMatrix = new float[9];
    protected final static float[] orientationValues = new float[3];
    private static SensorManager sensorManager;
    /**
     * Set through setSensorProxy; while null every register method returns without doing anything.
     */
    public static SensorBase sensorProxy;

    public static void setSensorProxy(SensorBase proxy) {
        sensorProxy = proxy;
    }

    /**
     * Double-checked locking creates the manager once; the context of the first call supplies it
     * and later contexts are ignored.
     */
    private static SensorManager getSensorManager(Context context) {
        if (sensorManager == null) {
            synchronized (SensorHelper.class) {
                if (sensorManager == null) {
                    String svc;
                    try {
                        svc = decrypt_string.decrypt(new int[]{46585, 138, 156, 151, 138, 150, 139});
                    } catch (Throwable tr) {
                        // A failure to produce the service name surfaces as
                        // IllegalMonitorStateException, which the callers in this class catch and
                        // log.
                        throw new IllegalMonitorStateException();
                    }
                    sensorManager = (SensorManager) context.getSystemService(svc);
                }
            }
        }
        return sensorManager;
    }

    /**
     * A null proxy counts as disabled, so the system-manager fallback in the register methods is
     * reached only when a proxy is set and enabled but not supported.
     */
    private static boolean isProxyDisabled() {
        return sensorProxy == null || !sensorProxy.isEnabled();
    }

    /**
     * A null listener or context is ignored silently. Any Throwable, including one from the proxy,
     * is caught and logged, so callers never see a failure.
     */
    public static void registerAccelerometer(Context context, SensorEventListener listener, int samplingPeriodUs) {
        if (listener ==null || context == null){
            return;
        }
        try {
            if (isProxyDisabled()) {
                return;
            }
            // The null check repeats the one in isProxyDisabled; a supported proxy receives the
            // sensor type and the normalized delay.
            if (sensorProxy != null && sensorProxy.isSupported()) {
                sensorProxy.registerListener(context, listener, Sensor.TYPE_ACCELEROMETER, normalizeDelay(samplingPeriodUs));
            } else {
                SensorManager sm = getSensorManager(context);
                sm.registerListener(listener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), normalizeDelay(samplingPeriodUs));
            }
        } catch (Throwable tr) {
            AdLog.logError(decrypt_string.decrypt(new int[]{16152, 75, 125, 118, 107, 119, 106, 80, 109, 122}), decrypt_string.decrypt(new int[]{40378, 201, 206, 219, 200, 206, 246, 211, 201, 206, 223, 212, 251, 217, 217, 223, 214, 223, 200, 213, 215, 223, 206, 223, 200, 154, 223, 200, 200, 213, 200}), tr);
        }
    }

    public static void registerGyroscope(Context context, SensorEventListener listener, int samplingPeriodUs) {
        if (listener ==null || context == null){
            return;
        }
        try {
            if (isProxyDisabled()) {
                return;
            }
            if (sensorProxy != null && sensorProxy.isSupported()) {
                sensorProxy.registerListener(context, listener, Sensor.TYPE_GYROSCOPE, normalizeDelay(samplingPeriodUs));
            } else {
                SensorManager sm = getSensorManager(context);
                sm.registerListener(listener, sm.getDefaultSensor(Sensor.TYPE_GYROSCOPE), normalizeDelay(samplingPeriodUs));
            }
        } catch (Throwable tr) {
            AdLog.logError(decrypt_string.decrypt(new int[]{57770, 249, 207, 196, 217, 197, 216, 226, 223, 200}), decrypt_string.decrypt(new int[]{1609, 58, 61, 40, 59, 61, 5, 32, 58, 61, 44, 39, 14, 48, 59, 38, 58, 42, 38, 57, 44, 105, 44, 59, 59, 38, 59}), tr);
        }
    }

    public static void registerLinearAcceleration(Context context, SensorEventListener listener, int samplingPeriodUs) {
        if (listener ==null || context == null){
            return;
        }
        try {
            if (isProxyDisabled()) {
                return;
            }
            if (sensorProxy != null && sensorProxy.isSupported()) {
                sensorProxy.registerListener(context, listener, Sensor.TYPE_LINEAR_ACCELERATION, normalizeDelay(samplingPeriodUs));
            } else {
                SensorManager sm = getSensorManager(context);
                sm.registerListener(listener, sm.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), normalizeDelay(samplingPeriodUs));
            }
        } catch (Throwable tr) {
            AdLog.logError(decrypt_string.decrypt(new int[]{9727, 172, 154, 145, 140, 144, 141, 183, 138, 157}), decrypt_string.decrypt(new int[]{23745, 178, 181, 160, 179, 181, 141, 168, 178, 181, 164, 175, 141, 168, 175, 164, 160, 179, 128, 162, 162, 164, 173, 164, 179, 160, 181, 168, 174, 175, 225, 164, 179, 179, 174, 179}), tr);
        }
    }

    /**
     * Both sensors deliver to the same listener, which has to tell readings apart by the sensor on
     * each event.
     */
    public static void registerAccelerometerAndMagnetic(Context context, SensorEventListener listener, int samplingPeriodUs) {
        if (listener ==null || context == null){
            return;
        }
        try {
            if (isProxyDisabled()) {
                return;
            }
            if (sensorProxy != null && sensorProxy.isSupported()) {
                sensorProxy.registerListener(context, listener, Sensor.TYPE_ACCELEROMETER, normalizeDelay(samplingPeriodUs));
                sensorProxy.registerListener(context, listener, Sensor.TYPE_MAGNETIC_FIELD, normalizeDelay(samplingPeriodUs));
            } else {
                SensorManager sm = getSensorManager(context);
                sm.registerListener(listener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), normalizeDelay(samplingPeriodUs));
                sm.registerListener(listener, sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), normalizeDelay(samplingPeriodUs));
            }
        } catch (Throwable tr) {
            AdLog.logError(decrypt_string.decrypt(new int[]{15008, 243, 197, 206, 211, 207, 210, 232, 213, 194}), decrypt_string.decrypt(new int[]{33189, 214, 209, 196, 215, 209, 233, 204, 214, 209, 192, 203, 247, 202, 209, 196, 209, 204, 202, 203, 243, 192, 198, 209, 202, 215, 133, 192, 215, 215}), tr);
        }
    }

    /**
     * Always unregisters through the system SensorManager, even when registration went through the
     * proxy, and removes the listener from all its sensors at once.
     */
    public static void unregisterListener(Context context, SensorEventListener listener) {
        if (listener ==null || context == null){
            return;
        }
        try {
            SensorManager sm = getSensorManager(context);
            sm.unregisterListener(listener);
        } catch (Throwable tr) {
            AdLog.logError(decrypt_string.decrypt(new int[]{9253, 118, 64, 75, 86, 74, 87, 109, 80, 71}), decrypt_string.decrypt(new int[]{57319, 148, 147, 136, 151, 171, 142, 148, 147, 130, 137, 199, 130, 149, 149, 136, 149}), tr);
        }
    }

    /**
     * Looks up the vibration service on each call and vibrates for the given milliseconds. Unlike
     * the register methods, nothing here is caught, so exceptions from the lookup or the vibrate
     * call reach the caller.
     */
    public static void vibrate(Context context, long milliseconds) {
        if (context == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(decrypt_string.decrypt(new int[]{12082, 68, 91, 80, 64, 83, 70, 93, 64}));
        vibrator.vibrate(milliseconds);
    }

    // Any value other than the four standard delay constants falls back to the UI delay.
    private static int normalizeDelay(int samplingPeriodUs) {
        // The four constants are 0 to 3. Example: a raw period such as 20000 microseconds matches
        // none of them and becomes SENSOR_DELAY_UI, so despite the parameter name only the preset
        // rates can be requested.
        if (samplingPeriodUs != SensorManager.SENSOR_DELAY_NORMAL
                && samplingPeriodUs != SensorManager.SENSOR_DELAY_UI
                && samplingPeriodUs != SensorManager.SENSOR_DELAY_GAME
                && samplingPeriodUs != SensorManager.SENSOR_DELAY_FASTEST) {
            samplingPeriodUs = SensorManager.SENSOR_DELAY_UI;
        }
        return samplingPeriodUs;
    }
}
