package com.zk.adengine.lk_sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zk.adengine.lk_sdk.SdkBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Feeds device sensors into scene variables: a sensor registered by name (its type name, such as
 * the last part of "android.sensor.accelerometer", or its own name) writes its values, one each,
 * into the variables listed for it. Sensors listen only while the engine runs.
 */
public class SensorHelper implements SensorEventListener {
    private final SensorManager sensorManager;
    private final SdkBridge bridge;
    private final HashMap<Sensor, String[]> targets = new HashMap<>();
    private boolean listening;

    public SensorHelper(Context context, SdkBridge bridge) {
        this.sensorManager = context != null ? (SensorManager) context.getSystemService(Context.SENSOR_SERVICE) : null;
        this.bridge = bridge;
    }

    public void register(String name, String[] variables, boolean start) {
        Sensor sensor = findSensor(name);
        if (sensor == null || variables == null) {
            return;
        }
        targets.put(sensor, variables);
        if (start) {
            start();
        }
    }

    private Sensor findSensor(String name) {
        if (sensorManager == null || name == null) {
            return null;
        }
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
        if (sensors == null) {
            return null;
        }
        for (Sensor sensor : sensors) {
            String type = sensor.getStringType();
            if (name.equals(sensor.getName()) || (type != null && (type.equals(name) || type.endsWith("." + name)))) {
                return sensor;
            }
        }
        return null;
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        for (Sensor sensor : new ArrayList<>(targets.keySet())) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        listening = !targets.isEmpty();
    }

    public void stop() {
        if (sensorManager != null && listening) {
            sensorManager.unregisterListener(this);
        }
        listening = false;
    }

    public void release() {
        stop();
        targets.clear();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        String[] variables = targets.get(event.sensor);
        if (variables == null) {
            return;
        }
        for (int i = 0; i < variables.length && i < event.values.length; i++) {
            if (variables[i] != null) {
                bridge.setValue(variables[i], String.valueOf(event.values[i]));
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
