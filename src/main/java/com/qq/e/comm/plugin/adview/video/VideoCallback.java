package com.qq.e.comm.plugin.adview.video;

import com.qq.e.comm.plugin.cache2.CacheEntry;
import com.qq.e.comm.plugin.cache2.EventSource;

/**
 * The video events of one full-screen ad, kept per ad source by ServiceLocator: its player sends
 * them, the ad's wrapper tells the app.
 */
public class VideoCallback implements CacheEntry {
    private final EventSource<VideoError> error = new EventSource<VideoError>();
    private final EventSource<Void> videoReady = new EventSource<Void>();
    private final EventSource<Integer> loadingProgress = new EventSource<Integer>();
    private final EventSource<Void> start = new EventSource<Void>();
    private final EventSource<Boolean> resume = new EventSource<Boolean>();
    private final EventSource<Void> pause = new EventSource<Void>();
    private final EventSource<Void> complete = new EventSource<Void>();
    private final EventSource<Long> progress = new EventSource<Long>();

    public EventSource<VideoError> onError() {
        return error;
    }

    /** The video is loaded and can play. */
    public EventSource<Void> onVideoReady() {
        return videoReady;
    }

    /** The video's loading progress (percent), null when unknown. */
    public EventSource<Integer> onLoadingProgress() {
        return loadingProgress;
    }

    public EventSource<Void> onStart() {
        return start;
    }

    /** Play resumed (true when it resumed by itself). */
    public EventSource<Boolean> onResume() {
        return resume;
    }

    public EventSource<Void> onPause() {
        return pause;
    }

    public EventSource<Void> onComplete() {
        return complete;
    }

    /** The play position (ms) as the video plays. */
    public EventSource<Long> onProgress() {
        return progress;
    }
}
