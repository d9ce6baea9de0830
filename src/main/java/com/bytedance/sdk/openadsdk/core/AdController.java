package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

/**
 * The native side of an ad page: the page's JS asks it to play, refresh, report the play state and
 * note where the user touched; a state listener carries each request to the ad's view.
 */
public class AdController {
    /** Hears the page's requests; each one is optional. */
    public interface StateListener {
        default void onPlay() {
        }

        default void onRefresh() {
        }

        default void onPlayStateRequested() {
        }

        default void onTouchPosition(float screenX, float screenY, float clickX, float clickY, int areaType) {
        }
    }

    private final Context context;
    private StateListener stateListener;

    public AdController(Context context) {
        this.context = context;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public void play() {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onPlay();
        }
    }

    public void refresh() {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void updatePlayState() {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onPlayStateRequested();
        }
    }

    public void setTouchPosition(float screenX, float screenY, float clickX, float clickY, int areaType) {
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onTouchPosition(screenX, screenY, clickX, clickY, areaType);
        }
    }
}
