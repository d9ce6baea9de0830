package com.qq.e.comm.plugin.fs.exposure;

import java.lang.ref.WeakReference;

/** A target of an ExposureTracker: held weakly, named for the log, active until it asks for no more ticks. */
class ExposureEntry {
    WeakReference<ExposureTarget> target;
    String label;
    boolean active = true;
}
