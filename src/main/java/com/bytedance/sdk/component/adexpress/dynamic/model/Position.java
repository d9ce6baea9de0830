package com.bytedance.sdk.component.adexpress.dynamic.model;

/** A point in the layout, in dp. */
public class Position {
    public float x;
    public float y;

    public Position(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
