package com.qq.e.comm.plugin.dl.media;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** The image mark: a frame with a sun that rises and sets. */
public class ImagePlayer extends MarkView {

    public ImagePlayer(Context context, int size) {
        super(context, size, Color.WHITE);
        paint.setStrokeWidth(Math.max(2, size / 20f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = size * 0.2f;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(inset, inset, size - inset, size - inset, paint);
        paint.setStyle(Paint.Style.FILL);
        float y = size / 2f + (size * 0.15f) * (float) Math.cos(phase * 2 * Math.PI);
        canvas.drawCircle(size / 2f, y, size * 0.08f, paint);
    }
}
