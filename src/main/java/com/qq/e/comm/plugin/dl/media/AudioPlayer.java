package com.qq.e.comm.plugin.dl.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

/** The audio mark: three bars that rise and fall out of step. */
public class AudioPlayer extends MarkView {

    public AudioPlayer(Context context, int size) {
        super(context, size, Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float barWidth = size / 7f;
        for (int i = 0; i < 3; i++) {
            double angle = (phase + i / 3f) * 2 * Math.PI;
            float height = size * (0.3f + 0.25f * (float) Math.abs(Math.sin(angle)));
            float left = barWidth * (1 + 2 * i);
            canvas.drawRect(left, size - height, left + barWidth, size, paint);
        }
    }
}
