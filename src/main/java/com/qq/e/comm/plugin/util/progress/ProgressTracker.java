package com.qq.e.comm.plugin.util.progress;

import com.qq.e.comm.plugin.ad.AdData;
import com.qq.e.comm.plugin.video.PageEvent;
import com.qq.e.comm.plugin.video.VideoPlayerProxy;

/** Follows how much of an ad's video is cached against how far it has played, and reports it. */
public interface ProgressTracker {
    AdData getAd();

    void onPlayProgress(int adPlaySec, int thresholdMs, int bufferPercent);

    void onAdEvent(int adPlaySec, PageEvent event);

    void onClose(VideoPlayerProxy player);

    /** The share of the video to keep cached ahead, from 0 to 1. */
    double getRatio();

    void reportFailure();

    void reportFinalStats();

    void reportShown();

    boolean isEnabled();

    String getDescription();
}
