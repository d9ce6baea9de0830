package com.unity3d.player;

/**
 * Stand-in for the Unity engine's step after a play() answer (the engine is not rebuilt): the player
 * keeps its own background.
 */
class ClearVideoTask implements Runnable {

    private final VideoPlaybackController controller;

    ClearVideoTask(VideoPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.player.setBackgroundColor(0);
    }
}
