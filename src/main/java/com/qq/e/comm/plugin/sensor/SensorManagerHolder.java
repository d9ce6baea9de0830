/*
 * Process-wide singleton that looks up four sensor types once and hands a gravity (or
 * accelerometer) sensor plus a magnetic field sensor to registered listeners. loadSensors runs at
 * most once per process. When a state-store flag equals 1, it scans the full sensor list
 * immediately and notifies. Otherwise it loads the first type at once and posts the rest to a
 * worker handler, spaced by sampleDelay milliseconds; the loader for the last index calls
 * notifyListeners. When sampleDelay is 0 or less, getSensor bypasses the cache and queries
 * SensorManager directly.
 */
package com.qq.e.comm.plugin.sensor;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.sensor.listener.SensorResultListener;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.dl.support.HandlerProvider;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SensorManagerHolder {
    private static volatile SensorManagerHolder instance;
    private AtomicBoolean loadRequested = new AtomicBoolean(false);
    private SensorManager sensorManager;
    /**
     * Android sensor type constants: gyroscope, magnetic field, gravity and accelerometer. Index 0
     * is loaded synchronously, and only the loader for the last index notifies.
     */
    private final int[] sensorTypes = {4, 2, 9, 1};
    /**
     * Keyed by Sensor.getType(); a concurrent map because worker-handler loaders write while
     * callers read.
     */
    private ConcurrentHashMap<Integer, Sensor> sensorMap;
    /**
     * Weak references keep listeners collectable; cleared references are skipped but never
     * removed.
     */
    private CopyOnWriteArrayList<WeakReference<SensorResultListener>> listeners;
    /**
     * Delay step in milliseconds, read once at construction with default 0; 0 or less disables the
     * staggered load.
     */
    private int sampleDelay;

    private SensorManagerHolder() {
        this.sensorMap = new ConcurrentHashMap<>();

        this.sensorManager = (SensorManager) PluginManager.getInstance().getContext().getSystemService(decrypt_string.decrypt(new int[]{8746, 89, 79, 68, 89, 69, 88}));
        this.sampleDelay = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{53864, 27, 7, 28, 5, 27}), 0);
    }

    private boolean isDisabled() {
        return this.sampleDelay <= 0;
    }

    public static SensorManagerHolder getInstance() {
        // Double-checked locking on the volatile field, so only one instance is constructed.
        if (instance == null) {
            synchronized (SensorManagerHolder.class) {
                if (instance == null) {
                    instance = new SensorManagerHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Loads one sensorTypes entry by index on the worker handler.
     */
    private final class DelayedSensorLoader implements Runnable {
        private int index;

        private DelayedSensorLoader(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            // Indices outside sensorTypes are ignored.
            if (index < 0 || index > sensorTypes.length - 1) {
                return;
            }

            Sensor sensor = sensorManager.getDefaultSensor(sensorTypes[index]);
            if (sensor != null) {
                sensorMap.put(sensor.getType(), sensor);
            }

            // Notification is tied to the last index, which is posted with the largest delay. With
            // sampleDelay 100, indices 1, 2 and 3 run at 100, 200 and 300 ms, and index 3
            // notifies.
            if (index == sensorTypes.length - 1) {
                notifyListeners();
            }
        }
    }

    private void notifyListeners() {
        Logger.debug(decrypt_string.decrypt(new int[]{13410, 5, 6, 22, 61, 22, 3, 5, 61, 17, 7, 12, 17, 13, 16}),
            decrypt_string.decrypt(new int[]{61779, 20, 23, 7, 0, 54, 61, 32, 60, 33, 30, 50, 61, 50, 52, 54, 33, 115, 61, 60, 39, 58, 53, 42, 31, 58, 32, 39, 54, 61, 54, 33}));
        // This runs only from a load, so listeners added after it get no callback.
        if (this.listeners == null || this.listeners.size() == 0) {
            return;
        }

        // A magnetic field sensor is required. Gravity is preferred and the accelerometer is the
        // fallback; the gyroscope is never passed on.
        Sensor magneticSensor = sensorMap.get(Sensor.TYPE_MAGNETIC_FIELD);
        if (magneticSensor == null) {
            return;
        }

        Sensor sensor = sensorMap.get(Sensor.TYPE_GRAVITY);
        Sensor accelerometer = sensorMap.get(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            sensor = accelerometer;
        }

        if (sensor == null) {
            return;
        }

        for (WeakReference<SensorResultListener> weakReference : listeners) {
            SensorResultListener listener = weakReference.get();
            if (listener != null) {
                listener.onSensorsReady(sensor, magneticSensor);
            }
        }
    }

    /**
     * When disabled, every call asks SensorManager directly. Otherwise the first call starts the
     * load, and the cached entry can be null until its delayed loader has run.
     */
    public Sensor getSensor(int type) {
        if (isDisabled() && sensorManager != null) {
            return sensorManager.getDefaultSensor(type);
        }
        loadSensors();
        return sensorMap.get(type);
    }

    /**
     * The list is created on first use. Null listeners are ignored and duplicates are kept.
     */
    public void addListener(SensorResultListener listener) {
        if (this.listeners == null) {
            this.listeners = new CopyOnWriteArrayList<>();
        }
        if (listener != null) {
            this.listeners.add(new WeakReference<>(listener));
        }
    }

    public void loadSensors() {
        // The flag is set before any early return, so a load is attempted at most once per
        // process.
        if (loadRequested.getAndSet(true)) {
            return;
        }

        if (sensorManager == null) {
            sensorManager = (SensorManager) PluginManager.getInstance().getContext().getSystemService(decrypt_string.decrypt(new int[]{12607, 76, 90, 81, 76, 80, 77}));
        }

        if (sensorManager == null) {
            return;
        }

        // Flag value 1 selects the full-list scan, which ignores sampleDelay and runs even when
        // the delayed path is disabled.
        boolean experimentFallback = PluginManager.getInstance().getStateStore().getInt(decrypt_string.decrypt(new int[]{6516, 7, 27, 24, 17}), 0) == 1;
        String tag = decrypt_string.decrypt(new int[]{23809, 102, 101, 117, 94, 117, 96, 102, 94, 114, 100, 111, 114, 110, 115});
        if (experimentFallback) {
            Logger.debug(tag,
                decrypt_string.decrypt(new int[]{33165, 202, 201, 217, 222, 232, 227, 254, 226, 255, 192, 236, 227, 236, 234, 232, 255, 173, 228, 227, 228, 249, 222, 232, 227, 254, 226, 255, 173, 224, 222, 232, 227, 254, 226, 255, 192, 236, 227, 236, 234, 232, 255, 163, 234, 232, 249, 222, 232, 227, 254, 226, 255, 193, 228, 254,
                    249, 165, 222, 232, 227, 254, 226, 255, 163, 217, 212, 221, 200, 210, 204, 193, 193, 164}));
            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (sensorList != null && sensorList.size() > 0) {
                for (Sensor sensor1 : sensorList) {
                    int type = sensor1.getType();
                    // put overwrites, so for a type listed more than once, the last sensor in the
                    // list is kept, not the default one.
                    if (type == sensorTypes[0] || type == sensorTypes[1] || type == sensorTypes[2] || type == sensorTypes[3]) {
                        sensorMap.put(type, sensor1);
                    }
                }
            }
            notifyListeners();
        } else {
            // The staggered path needs a positive sampleDelay.
            if (isDisabled()) {
                return;
            }
            Logger.debug(tag,
                decrypt_string.decrypt(new int[]{53325, 10, 9, 25, 30, 40, 35, 62, 34, 63, 0, 44, 35, 44, 42, 40, 63, 109, 36, 35, 36, 57, 30, 40, 35, 62, 34, 63, 109, 32, 30, 40, 35, 62, 34, 63, 0, 44, 35, 44, 42, 40, 63, 99, 42, 40, 57, 9, 40, 43, 44, 56, 33, 57, 30, 40, 35, 62, 34, 63, 101, 100}));
            int typeCount = sensorTypes.length;
            if (typeCount == 0) {
                return;
            }

            Sensor sensor1 = sensorManager.getDefaultSensor(sensorTypes[0]);
            if (sensor1 != null) {
                sensorMap.put(sensor1.getType(), sensor1);
            }

            // 其余传感器按间隔依次延迟加载
            for (int i = 1; i < typeCount; i++) {
                // Delays grow linearly with index; with sampleDelay 50 they are 50, 100 and 150
                // ms.
                HandlerProvider.getWorkerHandler().postDelayed(new DelayedSensorLoader(i), sampleDelay * i);
            }
        }
    }
}
