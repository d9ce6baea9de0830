package com.qq.e.comm.plugin.dl.media;

/** An animated media mark of a template (video, image or audio); its manager hands it the frames. */
public interface MediaPlayer {
    /** Draws the frame of the given time (ms since the manager started). */
    void onFrame(long timeMs);
}
