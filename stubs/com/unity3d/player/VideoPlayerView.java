package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Unity engine's full-screen video view (the engine is not rebuilt, no video is decoded):
 * shows the video's source on its background colour and keeps the play/pause state.
 */
class VideoPlayerView extends TextView {

    private boolean paused = true;
    private boolean destroyed;

    VideoPlayerView(Context context, String source, int backgroundColor) {
        super(context);
        setBackgroundColor(backgroundColor == 0 ? Color.BLACK : backgroundColor);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("video: " + source);
    }

    void start() {
        paused = false;
    }

    void pause() {
        paused = true;
    }

    boolean isPaused() {
        return paused;
    }

    void cancelOnPrepare() {
        paused = true;
    }

    void updateVideoLayout() {
        requestLayout();
    }

    void destroyPlayer() {
        destroyed = true;
        paused = true;
    }

    boolean isDestroyed() {
        return destroyed;
    }
}
