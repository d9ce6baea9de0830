package com.zk.adengine.lk_sdk.interfaces;

/**
 * A scene element that takes touches: the touch layer asks it whether it is hidden and hit, then
 * hands it the touch's down, moves, up or cancel, and clicks.
 */
public interface Tickable {
    boolean isHidden();

    boolean contains(float x, float y);

    void onTouchDown(float x, float y);

    void onTouchMove(float x, float y);

    void onTouchUp(float x, float y);

    void onTouchCancel(float x, float y);

    void onClick();

    void onDoubleClick();
}
