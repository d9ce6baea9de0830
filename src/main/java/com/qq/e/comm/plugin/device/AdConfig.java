package com.qq.e.comm.plugin.device;

/** A device sensor reading that can be started and stopped (the orientation of the device). */
public interface AdConfig {
    void start();

    void stop();

    boolean isListening();

    /** The last readings in degrees (-999 before the first one). */
    int[] getDegrees();
}
