package com.unity3d.player;

/**
 * Stand-in for the Unity engine's step after a failed play(): the video is released.
 */
class HideVideoTask implements Runnable {

    private final VideoPlaybackController controller;

    HideVideoTask(VideoPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.release();
    }
}
