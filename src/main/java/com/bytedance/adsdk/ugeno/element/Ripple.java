package com.bytedance.adsdk.ugeno.element;

/** A view that draws a ripple or a shine over itself: the current progress of each, 0 to 1. */
public interface Ripple {
    float getRipple();

    float getShine();
}
