package com.qq.e.dl;

import com.qq.e.comm.plugin.sensor.detector.DetectorListener;

/**
 * The ad side of a render that takes what the user does with the template (set on the render
 * context): it runs the template's tilt items and lets others listen to the tilt.
 */
public interface InteractionHandler extends ActionRunner {
    void addListener(DetectorListener listener);

    void removeListener(DetectorListener listener);

    /** The level the template's item gives wins over the detector's own (before it starts). */
    void setPreferLevel();
}
