package com.qq.e.comm.plugin.fs.exposure;

import com.qq.e.comm.plugin.video.PageEvent;

/** Told the bound player's state on each tick of an ExposureTracker; false: it needs no more ticks. */
public interface ExposureTarget {
    boolean onPlayProgress(PageEvent state, int duration, int position);
}
