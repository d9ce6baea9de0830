package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.SceneEngine;

/**
 * An element class named by the scene: made with its no-argument constructor, it creates its
 * element from the scene's options and follows the scene's pause, resume and destroy.
 */
public interface CustomPlugin {
    AnimatedTarget create(String options, SceneEngine engine);

    void onPause();

    void onResume();

    void onDestroy();
}
