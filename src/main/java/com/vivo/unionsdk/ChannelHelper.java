package com.vivo.unionsdk;

import android.content.Context;

/**
 * The state of the game's play channel as SdkManager drives it: active once started, paused
 * while the game is in the background, ended when the game stops.
 */
public class ChannelHelper extends MonitorListener {
    private boolean active;
    private boolean paused;

    public ChannelHelper(Context context, int appType) {
    }

    public boolean isActive() {
        return active && !paused;
    }

    public void start() {
        active = true;
        paused = false;
    }

    public void pauseTask() {
        if (active) {
            paused = true;
        }
    }

    public void resumeTask() {
        if (active) {
            paused = false;
        }
    }

    public void stop() {
        active = false;
        paused = false;
    }

    /** Starts the channel again. */
    @Override
    public void refresh() {
        start();
    }
}
