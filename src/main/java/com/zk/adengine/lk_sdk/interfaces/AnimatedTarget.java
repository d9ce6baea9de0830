package com.zk.adengine.lk_sdk.interfaces;

import com.zk.adengine.lk_sdk.SceneEngine;

/**
 * A scene element that animations and its group move: extra translation, scale, rotation and
 * alpha on top of its own values, position, activity, visibility and its animations' run state.
 * A group tells its children of a changed property by its name.
 */
public interface AnimatedTarget {
    SceneEngine getEngine();

    String getName();

    void notifyEvent(String event);

    void setExtraTranslation(float x, float y);

    void setExtraScale(float x, float y);

    void setExtraRotation(float rotation);

    void setExtraRotationX(float rotation);

    void setExtraRotationY(float rotation);

    void setExtraAlpha(float alpha);

    void setPosition(float x, float y);

    void setActive(float active);

    void setVisibility(float visibility);

    void startAnimations();

    void pauseAnimations();

    void resumeAnimations();
}
