package com.zk.adengine.lk_interfaces;

/**
 * Told of a scene's float values and of its media views being played, paused and destroyed.
 */
public interface AdValueListener {
    void onValue(String name, float value);

    void onPlay(String name);

    void onPause(String name);

    void onDestroy();
}
