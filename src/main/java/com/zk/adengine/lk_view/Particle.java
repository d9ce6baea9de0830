package com.zk.adengine.lk_view;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One particle of a particle view: where it is, its size and drawing rect, its paint (whose alpha
 * fades it out) and its speed.
 */
public class Particle {
    public float x;
    public float y;
    public float width;
    public float height;
    public Rect bounds;
    public Paint paint;
    float speedX;
    float speedY;
    boolean moving;
}
