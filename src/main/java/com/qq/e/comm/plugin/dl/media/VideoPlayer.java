package com.qq.e.comm.plugin.dl.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;

/** The video mark: a play triangle that breathes. */
public class VideoPlayer extends MarkView {
    private final Path path = new Path();

    public VideoPlayer(Context context, int size) {
        super(context, size, Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = 0.35f + 0.05f * (float) Math.sin(phase * 2 * Math.PI);
        float c = size / 2f;
        float r = size * scale;
        path.reset();
        path.moveTo(c - r / 2, c - r);
        path.lineTo(c + r, c);
        path.lineTo(c - r / 2, c + r);
        path.close();
        canvas.drawPath(path, paint);
    }
}
