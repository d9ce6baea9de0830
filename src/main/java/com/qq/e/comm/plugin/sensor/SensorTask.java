package com.qq.e.comm.plugin.sensor;

/** A sensor-driven interaction (shake, tilt) that an ad view starts, pauses and stops. */
public interface SensorTask {
    void start();

    void stop();

    boolean pause();

    boolean resume();

    void reset();

    boolean isComplete();
}
