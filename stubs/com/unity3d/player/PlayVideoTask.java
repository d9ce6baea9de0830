package com.unity3d.player;

import android.text.TextUtils;

/**
 * Stand-in for the Unity engine's video start (the engine is not rebuilt): makes the video view and
 * answers the waiting play(): state 1 prepared, 3 when there is no source; starts it if asked to.
 */
class PlayVideoTask implements Runnable {

    private final VideoPlaybackController controller;
    private final String urlOrPath;
    private final int backgroundColor;
    private final boolean startImmediately;

    PlayVideoTask(VideoPlaybackController controller, String urlOrPath, int backgroundColor, int controlMode,
                  int scalingMode, boolean startImmediately, long observable, long duration) {
        this.controller = controller;
        this.urlOrPath = urlOrPath;
        this.backgroundColor = backgroundColor;
        this.startImmediately = startImmediately;
    }

    @Override
    public void run() {
        controller.lock.lock();
        try {
            if (TextUtils.isEmpty(urlOrPath)) {
                controller.state = 3;
            } else {
                controller.videoView = new VideoPlayerView(controller.context, urlOrPath, backgroundColor);
                controller.state = 1;
                if (startImmediately) {
                    controller.videoView.start();
                }
            }
        } finally {
            controller.lock.unlock();
            controller.startSignal.release();
        }
    }
}
