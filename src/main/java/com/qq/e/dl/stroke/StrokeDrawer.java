package com.qq.e.dl.stroke;

import android.graphics.Canvas;

/** Draws a gesture's stroke on the component's canvas, below and above its content. */
public interface StrokeDrawer {
    void drawBackground(Canvas canvas, int width, int height);

    void draw(Canvas canvas, int width, int height);
}
