package com.qq.e.comm.plugin.sensor.listener;

import android.hardware.Sensor;

/** Told when SensorManagerHolder has looked up the motion sensors (gravity, else accelerometer; magnetic field). */
public interface SensorResultListener {
    void onSensorsReady(Sensor motionSensor, Sensor magneticSensor);
}
