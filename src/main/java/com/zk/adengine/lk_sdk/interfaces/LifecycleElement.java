package com.zk.adengine.lk_sdk.interfaces;

/**
 * A scene element that follows the scene's pause and resume.
 */
public interface LifecycleElement {
    void onPause();

    void onResume();
}
