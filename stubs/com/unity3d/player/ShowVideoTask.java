package com.unity3d.player;

/**
 * Stand-in for the Unity engine's step that puts a prepared video on top of the game.
 */
class ShowVideoTask implements Runnable {

    private final VideoPlaybackController controller;

    ShowVideoTask(VideoPlaybackController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.videoView != null) {
            controller.player.addViewToPlayer(controller.videoView, true);
            controller.playing = true;
        }
    }
}
