package com.qq.e.dl.event;

/** Takes the steps of a component's animation sequence. */
interface ItemHandler {
    void register(AnimationStep animationStep);
}
